/*
 * Styles cart rows: the icon background for express items, and the price, currency and
 * struck-through old price texts. bindPriceWithOldPrice compares the sale amount with the
 * reference amount and hands off to bindDiscountPrice or bindPriceAndCurrency. Both price paths
 * format the amount with PriceFormatter and pick the currency through CheckoutUtils.firstNonEmpty.
 */
package cart.util

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.checkout.pricing.PriceFormatter
import app.widget.ViewUtils
import com.cysanex.base.R as BaseR
import com.teldatec.features.cart.R as CartR

class CartItemViewBinder {
    companion object {
        fun applyCartIconStyle(context: Context, isNow: Boolean, viewCartIconBg: View, ivProductIcon: ImageView) {
            // The express look needs both the isNow flag and the sticker feature toggle; otherwise
            // the plain row background is used.
            if (isNow && FeatureToggleHelperImp.isFeatureSupported("maf_retail_now_sticker")) {
                viewCartIconBg.background = getDrawable(context, CartR.drawable.ic_cart_background_express)
                // Adds 19 dp of bottom padding, converted to pixels for the icon's screen density;
                // the other sides stay zero.
                ivProductIcon.setPaddingRelative(0, 0, 0, ViewUtils.dpToPx(ivProductIcon.context, 19).toInt())
            } else {
                viewCartIconBg.background = getDrawable(context, R.drawable.background_cart_row)
            }
        }

        fun bindPriceAndCurrency(
            context: Context,
            finalPrice: Double?,
            finalNetPrice: Double?,
            finalCurrency: String?,
            finalNetCurrency: String?,
            tvCartEntryPrice: TextView,
            tvCartEntryCurrency: TextView
        ) {
            tvCartEntryPrice.text = PriceFormatter.formatPlainAmount(context, finalPrice)
            // firstNonEmpty prefers its second argument, so finalNetCurrency wins and
            // finalCurrency is used only when it is null or empty.
            tvCartEntryCurrency.text = CheckoutUtils.firstNonEmpty(finalCurrency, finalNetCurrency)
            // Black restores the colour that bindDiscountPrice sets to red, which matters when a
            // row view is rebound.
            tvCartEntryPrice.setTextColor(getColor(context, R.color.black))
            tvCartEntryCurrency.setTextColor(getColor(context, R.color.black))
        }

        fun bindPriceWithOldPrice(
            finalPrice: Double?,
            netPrice: Double?,
            price: Double?,
            finalNetPrice: Double?,
            finalCurrency: String?,
            finalNetCurrency: String?,
            context: Context,
            tvCartEntryPrice: TextView,
            tvCartEntryCurrency: TextView,
            tvCartEntryOldPrice: TextView
        ) {
            // normalPrice is finalPrice or else netPrice; priceNet is finalNetPrice or else price.
            // Either is 0 when both inputs are null, so neither is ever null. Example: finalPrice
            // 8.5 and finalNetPrice 10 give 8.5 < 10, so the discount layout is used.
            val normalPrice = CheckoutUtils.toFloatOrZero(finalPrice, netPrice)
            val priceNet = CheckoutUtils.toFloatOrZero(finalNetPrice, price)
            // A zero sale amount never counts as a discount, so an item without any sale price
            // uses the plain layout.
            if (normalPrice != null && normalPrice != 0.0f && priceNet != null && (normalPrice < priceNet)) {
                bindDiscountPrice(
                    context,
                    finalPrice,
                    netPrice,
                    price,
                    finalNetPrice,
                    finalCurrency,
                    finalNetCurrency,
                    tvCartEntryPrice,
                    tvCartEntryCurrency,
                    tvCartEntryOldPrice
                )
            } else {
                // The plain branch shows the sale price as the amount; without one, the reference
                // price.
                bindPriceAndCurrency(
                    context,
                    finalPrice ?: netPrice ?: finalNetPrice ?: price,
                    finalNetPrice,
                    finalCurrency,
                    finalNetCurrency,
                    tvCartEntryPrice,
                    tvCartEntryCurrency
                )
            }
        }

        /**
         * Shows the sale amount and its currency in red and the reference amount, struck through,
         * in gray. The old price's currency prefers finalCurrency, the reverse of the order used
         * for the sale price's currency.
         */
        fun bindDiscountPrice(
            context: Context,
            finalPrice: Double?,
            netPrice: Double?,
            price: Double?,
            finalNetPrice: Double?,
            finalCurrency: String?,
            finalNetCurrency: String?,
            tvCartEntryPrice: TextView,
            tvCartEntryCurrency: TextView,
            tvCartEntryOldPrice: TextView
        ) {
            tvCartEntryPrice.text = PriceFormatter.formatPlainAmount(context, finalPrice)
            tvCartEntryCurrency.text = CheckoutUtils.firstNonEmpty(finalCurrency, finalNetCurrency)
            // OR-ing keeps the view's existing paint flags while adding strike-through.
            tvCartEntryOldPrice.paintFlags = tvCartEntryOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Same reference amount as in bindPriceWithOldPrice: finalNetPrice, else price, else
            // 0; for example, finalNetPrice null and price 12 give 12.0.
            val priceNet = CheckoutUtils.toFloatOrZero(finalNetPrice, price)
            tvCartEntryOldPrice.text = PriceFormatter.formatPrice(
                context,
                priceNet?.toDouble(),
                CheckoutUtils.firstNonEmpty(finalNetCurrency, finalCurrency)
            )
            tvCartEntryPrice.setTextColor(getColor(context, R.color.ColorEF2C2E))
            tvCartEntryOldPrice.setTextColor(getColor(context, BaseR.color.colorB2B2B2))
            tvCartEntryCurrency.setTextColor(getColor(context, R.color.ColorEF2C2E))
        }
    }
}
