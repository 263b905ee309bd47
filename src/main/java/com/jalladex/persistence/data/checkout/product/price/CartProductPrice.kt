package com.jalladex.persistence.data.checkout.product.price

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Represents the product price, such as original price, discount price, and discount percentage.
 *
 * Model class for a cart product's price, along with utility methods for formatting.
 */
data class CartProductPrice(

    /** The ISO currency code for the price. */
    @SerializedName("currencyIso")
    var currencyIso: String?,

    /** The currency name, if available. */
    @SerializedName("currencyName")
    var currencyName: String?,

    /** The formatted price. */
    @SerializedName("formattedValue")
    var formattedValue: String,

    /** The type of price. */
    @SerializedName("priceType")
    var priceType: String?,

    /** The MAF currency associated with this price. */
    @SerializedName("mafCurrency")
    var mafCurrency: String?,

    /** The numeric value of the price. */
    @SerializedName("value")
    var mValue: Double = 0.0,

    /** The price after the discount. */
    @SerializedName("priceWithDiscount")
    var mPriceWithDiscount: CartProductPrice?,

    /** The difference in percent for the promotion. */
    @SerializedName("differenceInPercentForPromo")
    var mDifferenceInPercentForPromo: Double,
    /** The discount percentage applied to the original price. */
    @SerializedName("discountPrecent")
    var mDiscountPercent: Double,

    /** The original price object before any discount. */
    @SerializedName("originalPrice")
    var mOriginalPrice: CartProductPrice?,

    /** The final price object. */
    @SerializedName("finalPrice")
    var finalPrice: CartProductPrice?,

    /** The price object of the discount. */
    @SerializedName("discountPrice")
    var mDiscountPrice: CartProductPrice?,

    /** The formatted representation of the discount price. */
    @SerializedName("discountPriceFormated")
    var mDiscountPriceFormated: String?,

    /** The absolute discount value. */
    @SerializedName("absoluteDiscount")
    var mAbsoluteDiscount: Double = 0.0,

    /** The type of discount. */
    @SerializedName("discountType")
    var mDiscountType: String?
) {


     /**
      * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
      * It also changes which value getValue returns and skips the discount-price branch in
      * getDiscountValue.
      */
     var isMarketPlace: Boolean = false


    /**
     * Returns a formatted string for the discount percentage.
     *
     * @param format The format string, filled with the absolute discount percentage and the two texts.
     * @param saveText The first text put into the format.
     * @param centText The second text put into the format.
     * @return A string containing the formatted discount percentage.
     */
    private fun getFormattedDiscountPercentage(format: String, saveText: String, centText: String): String {
        // The arguments fill the format in order: percentage, saveText, centText. abs drops any
        // minus sign, and Locale.ENGLISH keeps Western digits on every device.
        return String.format(
            Locale.ENGLISH, format, abs(getDiscountPercentage()), saveText, centText
        )
    }

    /**
     * Returns the promotion difference in percent, or the discount percent when that difference is zero.
     *
     * @return The discount percentage as a Double value.
     */
    fun getDiscountPercentage(): Double {
        // Zero, not null, marks an unset promotion difference. Difference 0.0 with discount 15.0
        // gives 15.0; difference 10.0 gives 10.0.
        return if (mDifferenceInPercentForPromo == 0.0) mDiscountPercent else mDifferenceInPercentForPromo
    }

    /**
     * Returns the formatted discount value as per the provided configuration.
     *
     * @param showOldPrice Whether the formatted discount price with the absolute discount may be shown.
     * @param showDiscountLabel Whether the discount label is shown; suppresses the absolute discount text.
     * @param showDiscountPercentage Whether a positive discount percentage is shown.
     * @param isLbp Whether the amount uses the LBP format.
     * @param LBPFormat The decimal format pattern for LBP amounts.
     * @return A formatted discount string.
     */
    fun getDiscountValue(
        showOldPrice: Boolean,
        showDiscountLabel: Boolean,
        showDiscountPercentage: Boolean,
        discountFormat: String,
        discountLabelFormat: String,
        discountSaveFormat: String,
        fixedAmountDiscountFormat: String,
        fixedDiscountLabelFormat: String,
        productDiscountPercentage: String,
        discountString: String,
        isLbp: Boolean,
        LBPFormat: String
    ): String {
        // A positive PERCENT discount wins over every flag, even when showDiscountPercentage is
        // false.
        if (!mDiscountType.isNullOrEmpty() && mDiscountType.equals("PERCENT", ignoreCase = true) && getDiscountPercentage() > 0) {
            return getFormattedDiscountPercentage(
                fixedDiscountLabelFormat, productDiscountPercentage, discountString
            )
        }
        // The absolute amount is shown only when the old price is allowed, the formatted discount
        // price is non-empty and no label is shown. A zero absolute discount falls through to the
        // checks below.
        if (showOldPrice && mDiscountPriceFormated != null && !TextUtils.isEmpty(mDiscountPriceFormated) && !showDiscountLabel) {
            if (mAbsoluteDiscount != 0.0) {
                val absoluteDiscount = String.format(Locale.ENGLISH, discountFormat, mAbsoluteDiscount)
                if (showDiscountLabel) {
                    return "${mDiscountPriceFormated}"
                }
                // The arguments fill the label in order: save text, amount, currency name. A null
                // currency name prints as "null".
                return String.format(
                    Locale.ENGLISH, discountLabelFormat, discountSaveFormat, absoluteDiscount, currencyName
                )
            }
        }
        // Priority after the absolute amount: percentage, then discount price, then old minus
        // current.
        if (showDiscountPercentage && getDiscountPercentage() > 0) {
            return getFormattedDiscountPercentage(
                fixedDiscountLabelFormat, productDiscountPercentage, discountString
            )
        } else if (mDiscountPrice?.mValue != null && mDiscountPrice?.mValue != 0.0 && !isMarketPlace) {
            // The amount is passed as Double.toString, so 5.0 arrives as "5.0".
            return getFormattedDiscount(
                mDiscountPrice?.mValue.toString(), fixedAmountDiscountFormat, currencyName, isLbp, LBPFormat, discountString
            )
        } else if (TextUtils.isEmpty("") && getOldValue() > getValue()) {
            // Old 12.50 and current 10.00 give 2.50, which discountFormat formats before it is
            // inserted.
            val potentialDiscount = getOldValue() - getValue()
            val formattedValue: String = String.format(
                Locale.ENGLISH, discountFormat, potentialDiscount
            )
            return getFormattedDiscount(
                formattedValue, fixedAmountDiscountFormat, currencyName, isLbp, LBPFormat, discountString
            )
        } else {
            // Reached when no discount applies and the old price is not above the current one.
            return ""
        }
    }

    /**
     * Formats a discount amount given as a string with optional LBP formatting.
     *
     * @param fixedAmountDiscount The discount value as a string.
     * @param message The format string for the discount.
     * @param currencyName The currency put into the message.
     * @param isLbp Whether to format the amount using the LBP format.
     * @param LBPFormat The decimal format pattern.
     * @param discountString The discount text put into the message.
     * @return A formatted discount string.
     */
    fun getFormattedDiscount(
        fixedAmountDiscount: String,
        message: String,
        currencyName: String?,
        isLbp: Boolean,
        LBPFormat: String,
        discountString: String
    ): String {
        return try {
            if (isLbp) {
                // The LBP pattern regroups the number, and the message is formatted in English.
                // Other amounts go in unchanged under the device locale.
                val decimalFormat: NumberFormat = DecimalFormat(LBPFormat)
                // Text that is not a number throws NumberFormatException here and lands in the
                // catch.
                val formattedNumber = decimalFormat.format(fixedAmountDiscount.toDouble())
                String.format(Locale.ENGLISH, message, formattedNumber, currencyName, discountString)
            } else {
                String.format(
                    Locale.getDefault(),
                    message,
                    fixedAmountDiscount,
                    currencyName,
                    discountString
                )
            }
        } catch (e: Exception) {
            // Falls back to the unformatted amount when the amount or the pattern cannot be used
            String.format(
                Locale.getDefault(),
                message,
                fixedAmountDiscount,
                currencyName,
                discountString
            )
        }
    }


    /**
     * Determines if there is an old price available.
     *
     * True if an old price exists; false otherwise.
     */
    val hasOldValue: Boolean
        get() = mAbsoluteDiscount != 0.0 || getDiscountPercentage() > 0 ||
            (mDiscountPrice?.mValue != null && mDiscountPrice?.mValue != 0.0)

    /**
     * Returns the original price value, preferring the original price object if available.
     *
     * @return The old price value.
     */
    fun getOldValue(): Double {
        // Without an original price, mValue serves as the old price, so an old-minus-current
        // discount needs mPriceWithDiscount to be lower.
        return (if (mOriginalPrice != null) mOriginalPrice?.mValue else mValue) ?: 0.0
    }

    /**
     * Returns the current price value, considering marketplace and discounted price rules.
     *
     * @return The current price value.
     */
    fun getValue(): Double {
        // Marketplace with a discount price uses that price. Otherwise the price with discount is
        // used, then mValue: mValue 20 with a price with discount of 15 gives 15.
        return if (isMarketPlace && mDiscountPrice != null) mDiscountPrice!!.mValue else (mPriceWithDiscount?.mValue
            ?: mValue)
    }

    /**
     * Indicates whether this is a marketplace price.
     *
     * @return True if marketplace pricing is used; false otherwise.
     */
    fun isMarketPlaceValue(): Boolean {
        return isMarketPlace
    }
}
