/*
 * Wraps a Compose share-price label in a classic Android view. The label's state lives in a
 * MutableState that Content reads, so updateShareState both recomposes the label and toggles the
 * view's visibility.
 */
package com.jalladex.carrefouruae.landeria.shareprice

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.widget.hide
import app.widget.show
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import landeria.shareprice.ShareLabelFromState

class ShareLabelView(
    context: Context,
    val attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {

    private var shareState: MutableState<SharePriceState> = mutableStateOf(SharePriceState.NO_SHARE_PRODUCT)

    @Composable
    override fun Content() {
        ShareLabelFromState(shareState)
    }

    fun updateShareState(priceContract: PriceContract?, isSignedIn: Boolean) {

        // A null contract leaves both the state and the visibility unchanged.
        priceContract?.let {
            var state = it.shareState()
            // A signed-out user never sees the save state; it falls back to no-share, which also
            // hides the view.
            if (state == SharePriceState.SHARE_SAVE_USER && !isSignedIn) {
                state = SharePriceState.NO_SHARE_PRODUCT
            }
            shareState.value = state
            if (state == SharePriceState.NO_SHARE_PRODUCT) {
                hide()
            } else {
                show()
            }
        }
    }
}
