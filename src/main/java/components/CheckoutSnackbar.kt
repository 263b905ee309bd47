/*
 * Two Compose pieces of the checkout screen: a snackbar slot that draws something only while the
 * caller's SnackbarHostState holds a current snackbar, and a strip of fixed colours with a
 * localized text.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.teldatec.features.cart.R
import localization.getLocalizedString

/**
 * The checkout's error snackbar: while the host shows a snackbar it carries [message] beside the
 * [icon].
 */
@Composable
fun CheckoutSnackbar(snackbarHostState: SnackbarHostState, message: String, icon: Int) {
    // The content lambda does not read the snackbar data it receives, so the text shown is always
    // [message], whatever string was passed when the snackbar was shown.
    SnackbarHost(snackbarHostState) {
        // The test tag lets UI tests find the snackbar.
        Snackbar(Modifier.padding(8.dp).testTag("checkout_snackbar")) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified leaves the drawable's own colours untinted, and the null
                // description keeps screen readers on the text beside it.
                Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.Unspecified)
                Text(message, Modifier.padding(start = 8.dp))
            }
        }
    }
}

/** The strip over the checkout telling that the wallet balance pays (part of) the order. */
@Composable
fun WalletRedeemedRow() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFE6F4EA))
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("wallet_redeemed"),
    ) {
        // The string comes from the cart module's resources through getLocalizedString, drawn in
        // dark green on the light green background.
        Text(getLocalizedString(R.string.checkout_page_wallet_redeemed), color = Color(0xFF1E7B34))
    }
}
