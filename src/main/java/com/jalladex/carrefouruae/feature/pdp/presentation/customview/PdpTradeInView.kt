/*
 * Compose-backed trade-in entry point for a product. bindProduct stores the product and source
 * flag and sets visibility from canShow. Content then reads the trade-in configuration on each
 * composition and picks the Arabic or English label and popup texts. A tap sends an event through
 * the view logic with the bound product.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.PdpTradeInViewLogic
import language.LanguageProvider
import pdp.coldcut.TradeInEntryView as tradeInEntryView

class PdpTradeInView(
    context: Context,
    val attrs: AttributeSet?,
) : AbstractComposeView(context, attrs) {

    private var product: ProductContract? = null
    private var fromPdp: Boolean = false
    /**
     * Compose state, so bindProduct's update triggers recomposition.
     */
    private var visibleState = mutableStateOf(false)

    private val viewLogic = PdpTradeInViewLogic()

    /**
     * Language is checked once, on first use, and kept for the view's lifetime.
     */
    private val arabicLazy: Lazy<Boolean> = lazy {
        LanguageProvider.isArabic(context)
    }

    private val isArabic: Boolean get() = arabicLazy.value

    @Composable
    override fun Content() {
        if (visibleState.value) {
            // A null configuration yields null label and popup texts, which are passed on
            // unchanged.
            val tradeinCategory = viewLogic.getConfiguration()
            val label = if (isArabic) {
                tradeinCategory?.labelAr
            } else {
                tradeinCategory?.labelEn
            }
            val popUpTitle = if (isArabic) {
                tradeinCategory?.popupTitleAr
            } else {
                tradeinCategory?.popupTitleEn
            }
            val popUpBody = if (isArabic) {
                tradeinCategory?.popupDescriptionAr
            } else {
                tradeinCategory?.popupDescriptionEn
            }

            // product is read when tapped, so no event is sent if nothing is bound.
            tradeInEntryView(
                context,
                onTradeInClicked = {
                    product?.let { viewLogic.sendEventOnClick(context, it, fromPdp) }
                },
                tradeInText = label,
                tradeInTextBottomsheetTitle = popUpTitle,
                tradeInTextBottomsheetSubTitle = popUpBody,
            )
        }
    }

    fun bindProduct(product: ProductContract, fromPdp: Boolean) {

        this.product = product
        this.fromPdp = fromPdp

        visibleState.value = viewLogic.canShow(
            product = product
        )
    }
}
