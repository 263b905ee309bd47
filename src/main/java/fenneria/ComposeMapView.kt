/*
 * Renders an in-store location card with three parts: an info banner saying either that no store
 * is near or that the user is outside the store, the store map, and a tappable map-view footer.
 * All user interaction is forwarded to the supplied MapClickListener. The composable keeps no
 * state of its own, so the caller drives the message choice, marker list and selection through the
 * parameters.
 */
package fenneria

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dimens.Dimens
import app.instore.map.InstoreComposeMapUI
import app.mapsupport.LatLng2
import app.theme.ColorDefaults
import localization.rememberLocalizedString
import com.jalladex.carrefour.instore.style.R
import map.MapClickListener

@Composable
fun ComposeMapView(
    latLng: List<LatLng2>,
    mapClickListener: MapClickListener,
    showNoStoreNearby: Boolean,
    customMessageRes: Int = 0,
    selectedIndex: Int,
) {

    // This consists of two parts, first part is the message and the second part is the map view.

    Column {
        // The banner is drawn as a Button whose content and background colours are both the
        // surface colour, so it appears as a flat card rather than a raised button.
        Button(
            onClick = { },
            modifier = Modifier.padding(top = 12.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = ColorDefaults.Surface.color,
                backgroundColor = ColorDefaults.Surface.color,
            ),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // showNoStoreNearby picks between the two default messages. The choice only shows
                // when customMessageRes is 0.
                val message = if (showNoStoreNearby) R.string.scng_no_store_near_by_message
                else R.string.store_locator_outside_store_msg
                Image(
                    painter = painterResource(R.drawable.ic_instore_info),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Resolved before the branch, so it is looked up even when a custom message
                // replaces it.
                val defaultText = rememberLocalizedString(message)
                Text(
                    text = if (customMessageRes != 0) {
                        rememberLocalizedString(customMessageRes)
                    } else {
                        defaultText
                    }, color = ColorDefaults.InfoText.color, fontWeight = FontWeight.Medium
                )
            }

        }
        // Below the banner, the map receives selectedIndex as its zoomLevel. Marker taps pass the
        // tapped marker's value to onMarkerSelected, and a tap on the map itself goes to
        // onMapClick.
        Spacer(modifier = Modifier.size(16.dp))
        // A marker tap opens the map like the link below, while an index pick is passed on to
        // onMarkerSelected.
        InstoreComposeMapUI(
            onMapClick = { mapClickListener.onMapClick() },
            modifier = Modifier.height(Dimens.Height),
            latLng = latLng,
            zoomLevel = selectedIndex,
            onMapMarkerClicked = {
                mapClickListener.onMarkerSelected(it)
            }
        )
        // The footer sends taps to the same onMapClick as the map body. Because clickable comes
        // after fillMaxWidth and height but before wrapContentSize, the whole full-width 55dp
        // strip is tappable while the text stays centred inside it.
        Text(
            text = rememberLocalizedString(R.string.scng_map_view),
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .clickable { mapClickListener.onMapClick() }
                .background(Color.White, RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp))
                .wrapContentSize(),
            color = ColorDefaults.ActionText.color,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}
