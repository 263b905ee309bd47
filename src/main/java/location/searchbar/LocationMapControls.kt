package location.searchbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.address.R
import dimens.Dimens
import localization.rememberLocalizedString
import uistate.AddressUiState

/**
 * The pin in the middle of the map; above it, once an address is resolved for the spot, its
 * [label]. A dimmed map (search in use) shows the pin only.
 */
@Composable
fun LocationMarker(uiState: AddressUiState, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        if (label.isNotBlank() && !uiState.mapProperties) {
            Text(
                text = label,
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .testTag("LocationMarkerLabel")
                    .clip(RoundedCornerShape(Dimens.spacingSmall))
                    .background(Color(0xFF1F1F1F))
                    .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall)
            )
        }
        Image(
            painter = painterResource(id = R.drawable.location_map_pin),
            contentDescription = "",
            modifier = Modifier.size(40.dp)
        )
    }
}

/**
 * Confirms the spot on the map. Enabled once the spot's address is resolved and valid; while the
 * confirm runs it shows a progress indicator instead of its label.
 */
@Composable
fun LocationConfirmButton(uiState: AddressUiState, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(Dimens.spacingMedium)
    ) {
        Button(
            onClick = onClick,
            enabled = uiState.address != null && uiState.isAddressValid && !uiState.isConfirmLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.buttonHeight)
                .testTag("LocationConfirmButton")
        ) {
            if (uiState.isConfirmLoading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(text = rememberLocalizedString(id = R.string.confirm))
            }
        }
    }
}
