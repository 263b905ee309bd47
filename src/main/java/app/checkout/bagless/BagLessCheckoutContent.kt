/*
 * Renders the bag-less checkout sheet's body as one scrollable column whose optional parts are
 * switched by the caller's flags. The check box state lives in the caller's MutableState, so it
 * outlasts recomposition and is read when the sheet is confirmed or closed. The close icon and the
 * confirm button both report the current check box value through the same onConfirm, so the
 * callback alone does not tell them apart.
 */
package app.checkout.bagless

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.R as AppR

/**
 * The bag-less checkout sheet's body: an optional banner and close button, the description, the
 * "no bags" check box, an optional divider and the confirm button. Confirming or closing passes the
 * check box's state on ([dismissWithCallback] tells the sheet's description which text it shows).
 */
@Composable
fun BagLessCheckoutContent(
    dismissWithCallback: Boolean,
    scrollState: ScrollState,
    showCloseButton: Boolean,
    checkedState: MutableState<Boolean>,
    descriptionText: String,
    @StringRes buttonTextRes: Int,
    showBanner: Boolean,
    showDivider: Boolean,
    onConfirm: (Boolean) -> Unit,
) {
    // verticalScroll comes before padding, so the padding scrolls with the content; the caller's
    // ScrollState holds the scroll position.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp)
    ) {
        if (showCloseButton) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                // Closing is not a cancel: it passes the current check box value exactly as
                // confirming does.
                IconButton(
                    onClick = { onConfirm(checkedState.value) },
                    modifier = Modifier.testTag("bagless_close"),
                ) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
        }
        if (showBanner) {
            // The banner text comes from a fixed string resource and is drawn in white on a green
            // strip as wide as the sheet.
            Text(
                text = stringResource(AppR.string.bagless_banner),
                color = Color.White,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF2E7D32))
                    .padding(12.dp),
            )
        }
        Text(text = descriptionText, modifier = Modifier.padding(vertical = 12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checkedState.value,
                onCheckedChange = { checkedState.value = it },
                modifier = Modifier.testTag("bagless_check"),
            )
            Text(text = stringResource(AppR.string.bagless_checkbox_label))
        }
        if (showDivider) Divider(Modifier.padding(vertical = 12.dp))
        // The label is read from the caller's resource id, so buttonTextRes must name a string
        // resource.
        Button(
            onClick = { onConfirm(checkedState.value) },
            modifier = Modifier.fillMaxWidth().testTag("bagless_confirm"),
        ) { Text(text = stringResource(buttonTextRes)) }
    }
}
