/*
 * Fills the given ComposeView with a QuanoViaView composable, passing the bag flag and the
 * possibly null packing charges straight through.
 */
package draderex.compose

import androidx.compose.ui.platform.ComposeView
import com.jalladex.persistence.data.checkout.cart.PackingCharges

object DradeRexComposeContent {

    fun attachContent(
        composeView: ComposeView,
        useBags: Boolean,
        charges: PackingCharges?
    ) {
        composeView.setContent {
            QuanoViaView(
                useBags = useBags,
                charges = charges
            )
        }
    }
}
