package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import language.LanguageProvider

/**
 * The promo-code banner of the product page: the product's voucher message in the app's language.
 * Shown only when e-commerce promotions are on and the product has a voucher.
 */
class PdpProductBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val messageText = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(messageText)
    }

    fun bind(product: ProductContract, promotionsEnabled: Boolean) {
        val voucher = product.promoVoucher
        if (!promotionsEnabled || voucher == null || !voucher.hasPromoVoucher) {
            visibility = GONE
            return
        }
        val message = if (LanguageProvider.isRtl(context)) voucher.messageAR else voucher.messageEN
        if (message.isNullOrBlank()) {
            visibility = GONE
            return
        }
        messageText.text = message
        visibility = VISIBLE
    }
}
