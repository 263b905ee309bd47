/*
 * A Compose-backed view that shows a join-share call-to-action for a product only when its price
 * qualifies. bind stores the click callback and, through PdpSharePriceViewLogic, decides
 * visibility and builds the price text. Both values are held in Compose state, so setting them
 * recomposes Content. Content renders nothing until bind has set showContent to true.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpSharePriceViewLogic
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import components.shareUserCtaView

class PdpShareUserView(context: Context, val attrs: AttributeSet?) :
    AbstractComposeView(context, attrs) {

    private var product: ProductContract? = null
    private var onJoinShareCtaClicked: (() -> Unit)? = null
    private val sharePriceViewLogic: PdpSharePriceViewLogic = PdpSharePriceViewLogic

    private var showContent by mutableStateOf(false)
    private var sharePriceText by mutableStateOf("")
    /**
     * Computed on first access, which happens only when Content composes with showContent true,
     * then cached for this view's lifetime.
     */
    private val joinShareBtnText: String by lazy { FeatureToggleHelperImp.joinShareText() }

    @Composable
    override fun Content() {
        if (showContent) {
            shareUserCtaView(sharePriceText, joinShareBtnText) {
                onJoinShareCtaClicked?.invoke()
            }
        }
    }

    fun bind(productContract: ProductContract, onJoinShareCtaClicked: () -> Unit) {
        this.product = productContract
        this.onJoinShareCtaClicked = onJoinShareCtaClicked
        val price = productContract.price
        // Reset first so that a rebind with a null or non-qualifying price hides content left from
        // an earlier bind.
        showContent = false
        // Content is shown only when the price qualifies for sharing
        price?.let {
            if (sharePriceViewLogic.shouldViewVisible(price)) {
                sharePriceText = sharePriceViewLogic.getJoinShareText(context, productContract)
                showContent = true
            }
        }
    }
}
