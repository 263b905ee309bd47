package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.jalladex.persistence.data.product.contract.PriceContract

/**
 * The price line of the product page: the currency with the price and, when the price has an old
 * value, the old price struck through with the discount next to it.
 */
class PdpPriceDetailsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val priceText = TextView(context)
    private val oldPriceText = TextView(context).apply {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
    private val discountText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(priceText)
        addView(oldPriceText)
        addView(discountText)
    }

    /**
     * A null price hides the line. With hideDiscount the old price and the discount stay hidden
     * even when the price has an old value.
     */
    fun setPrice(price: PriceContract?, hideDiscount: Boolean) {
        if (price == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        priceText.text = "${price.formattedCurrency} ${price.formattedPrice}"
        if (!hideDiscount && price.hasOldValue) {
            oldPriceText.text = "${price.formattedCurrency} ${price.oldValue}"
            oldPriceText.visibility = VISIBLE
            discountText.text = price.getDiscountValue(context)
            discountText.visibility = VISIBLE
        } else {
            oldPriceText.visibility = GONE
            discountText.visibility = GONE
        }
    }
}
