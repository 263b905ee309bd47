package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.content.Context
import app.checkout.pricing.PriceFormatter
import com.jalladex.carrefouruae.personlization.R
import java.util.Locale
import kotlin.math.abs

/**
 * The amounts and the badge text of a single-source product's [Discount]. The type is matched
 * ignoring case: a "PERCENTAGE" discount's amount is a percentage, a "Direct" one's a sum off.
 */
object DiscountHelper {

    private const val PERCENTAGE = "PERCENTAGE"
    private const val DIRECT = "Direct"

    /** The sum off of a Direct discount; 0.0 for any other type or a missing amount. */
    fun getAbsoluteDiscount(discount: Discount?): Double =
        if (discount?.type.equals(DIRECT, true)) discount?.amount ?: 0.0 else 0.0

    /** The percentage of a PERCENTAGE discount; 0.0 for any other type or a missing amount. */
    fun getDiscountPercentage(discount: Discount?): Double =
        if (discount?.type.equals(PERCENTAGE, true)) discount?.amount ?: 0.0 else 0.0

    /**
     * The badge text: a positive percentage as "20% off"; else, for a product not sold by a
     * marketplace seller, a positive Direct sum in the fixed-discount format of [currency]. Null
     * when neither applies.
     */
    fun getDiscountCalculated(
        context: Context,
        discount: Discount?,
        isMarketPlace: Boolean,
        currency: String?,
    ): String? {
        val percentage = getDiscountPercentage(discount)
        if (percentage > 0) {
            return String.format(
                Locale.ENGLISH,
                "%d%s %s",
                abs(percentage).toInt(),
                context.getString(R.string.product_discount_percentage),
                context.getString(R.string.pdp_off)
            )
        }
        val absolute = getAbsoluteDiscount(discount)
        if (absolute > 0 && !isMarketPlace) {
            val formattedAmount = String.format(
                Locale.ENGLISH,
                context.getString(R.string.fixed_discount_format),
                absolute
            )
            return PriceFormatter.formatFixedDiscount(
                context,
                formattedAmount,
                context.getString(R.string.all_fixed_amount_discount_format),
                currency.orEmpty()
            )
        }
        return null
    }
}
