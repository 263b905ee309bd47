/*
 * Holds one product price, read from JSON through Gson and passed between Android components as a
 * Parcelable, and answers PriceContract queries from it. The base price serves as the old value.
 * The current value is the discount's price whenever the discount has a non-empty type.
 * getDiscountValue builds a display label from string resources with English number formatting. It
 * picks the label by testing, in order, the discount type, two feature toggles, the country and
 * any remaining price gap.
 */
package com.jalladex.carrefouruae.data.model.productv3

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.gson.annotations.SerializedName
import com.teldatec.common.checkout.R as CheckoutR
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import app.readwrite.doubleOrZero
import app.checkout.pricing.PriceFormatter
import java.util.Locale

/**
 * isMarketPlace is the only mutable field and feeds equals and hashCode, so changing it alters the
 * equality of an instance already stored in a set or map.
 */
data class PriceV3(
    @SerializedName("currencyName") val mCurrencyName: String,
    val formattedValue: String,
    val price: Double,
    val discount: DiscountV3?,
    var isMarketPlace: Boolean = false
) : PriceContract, Parcelable {

    /**
     * Reads in the order writeToParcel writes: two strings, a double, the discount, then a byte
     * where any nonzero value means marketplace. A null string becomes the text "null" through
     * toString.
     */
    constructor(parcel: Parcel) : this(
        mCurrencyName = parcel.readString().toString(),
        formattedValue = parcel.readString().toString(),
        price = parcel.readDouble(),
        discount = parcel.readParcelable(DiscountV3::class.java.classLoader),
        isMarketPlace = parcel.readByte() != 0.toByte()
    )


    override fun getFormattedPrice(): String = formattedValue

    override fun getFormattedCurrency(): String = ""

    override fun getFormattedPromotionEndDate(): String? = discount?.endDate

    override fun isBiggerThanThousand(price: Double): Boolean = false

    override fun getHasOldValue(): Boolean = !discount?.type.isNullOrEmpty()

    override fun getOldValue(): Double = price

    /**
     * Example: price 100 with a discount of type PERCENTAGE and price 80 returns 80. With no
     * discount or an empty type it returns 100, and a null discount price also falls back to 100.
     */
    override fun getValue(): Double {
        return when (discount?.type.isNullOrEmpty()) {
            true -> price
            false -> discount?.price ?: price
        }
    }

    override fun getCurrencyName(): String = mCurrencyName ?: ""

    override fun getCurrency(): String = mCurrencyName ?: ""

    /**
     * With the numbers above this is 100 - 80 = 20.
     */
    override fun discountValueForAnalytics(): Double = (getOldValue() - getValue()).doubleOrZero()

    override fun isMarketPlaceValue(): Boolean = isMarketPlace

    /**
     * Type matching ignores case, so "direct" counts. Any other type yields 0.0, and
     * getDiscountPercentage below follows the same rule.
     */
    override fun getAbsoluteDiscount(): Double =
        if (discount?.type.equals("Direct", ignoreCase = true))
            discount?.value.doubleOrZero() else 0.0

    override fun getDiscountPercentage(): Double =
        if (discount?.type.equals("PERCENTAGE", ignoreCase = true))
            discount?.value.doubleOrZero() else 0.0

    /**
     * The first matching branch wins. Positive percentage and positive Direct amounts are handled
     * first, so the toggle-gated Direct branch is reached only for a negative Direct amount
     * outside Lebanon.
     */
    override fun getDiscountValue(mContext: Context): String {
        return when {
            !discount?.type.isNullOrEmpty() && discount?.type.equals("PERCENTAGE", ignoreCase = true) && getDiscountPercentage() > 0 -> {
                getFormattedDiscountPercentage(mContext)
            }
            !discount?.type.isNullOrEmpty() && discount?.type.equals("Direct", ignoreCase = true) && getAbsoluteDiscount() > 0 -> {
                getFormattedDiscountAbsolute(mContext)
            }
            FeatureToggleHelperImp.isFeatureSupported("banner_discount_amount") &&
                    !discount?.type
                        .isNullOrEmpty() && discount?.type.equals("Direct", ignoreCase = true) && !CountryConfigHelper.isLebanon(
                    mContext
                ) && getAbsoluteDiscount() != 0.0 -> {
                getFormattedDiscountAbsolute(mContext)
            }
            FeatureToggleHelperImp.isFeatureSupported("banner_discount_percentage") && getDiscountPercentage() > 0 -> {
                getFormattedDiscountPercentage(mContext)
            }
            // Reached when no typed branch matched; it prints the raw discount value and is
            // skipped for marketplace prices.
            discount != null && discount.value > 0.0 && !isMarketPlace -> {
                PriceFormatter.formatFixedDiscount(
                    mContext, discount.value.toString(),
                    mContext.getString(R.string.all_fixed_amount_discount_format),
                    mCurrencyName
                )
            }

            TextUtils.isEmpty("") &&
                    (getOldValue() > getValue()) -> {
                // The gap between base and current price, for example 100 - 80 = 20, is formatted
                // with fixed_discount_format before being wrapped in the label.
                val discountPrice = getOldValue() - getValue()
                val discountFormattedValue = String.format(
                    Locale.ENGLISH,
                    mContext.getString(R.string.fixed_discount_format),
                    discountPrice
                )
                PriceFormatter.formatFixedDiscount(
                    mContext,
                    discountFormattedValue,
                    mContext.getString(R.string.product_discount_label_format),
                    mCurrencyName
                )
            }
            else -> ""
        }
    }

    private fun getFormattedDiscountAbsolute(mContext: Context): String {
        var formattedDiscountValue = getAbsoluteDiscount().toString()
        // Whole amounts drop the decimals, so 10.0 shows as "10", while 12.5 goes through
        // discount_format.
        formattedDiscountValue = if (isFormattingRequire(getAbsoluteDiscount())) {
            String.format(Locale.ENGLISH, mContext.getString(R.string.discount_format), getAbsoluteDiscount())
        } else {
            getAbsoluteDiscount().toInt().toString()
        }
        return String.format(Locale.ENGLISH, mContext.getString(R.string.product_discount_label_format), formattedDiscountValue, mCurrencyName, LocalizedStrings.getLocalizedString(mContext, CheckoutR.string.discount))
    }

    private fun getFormattedDiscountPercentage(mContext: Context): String {
        // abs shows a negative percentage as positive, so -15 prints as 15.
        val formattedDiscount = String.format(
            Locale.ENGLISH, mContext.getString(R.string.product_fixed_discount_label_format),
            kotlin.math.abs(getDiscountPercentage()), mContext.getString(R.string.product_discount_percentage), LocalizedStrings.getLocalizedString(mContext, CheckoutR.string.off_discount)
        )
        return formattedDiscount
    }

    /**
     * True when the value has a fractional part: floor and ceil of 12.5 differ (12 and 13), while
     * both are 10 for 10.0.
     */
    fun isFormattingRequire(discountPercentage: Double): Boolean {
        return !(discountPercentage.let { Math.floor(it) } == discountPercentage.let { Math.ceil(it) })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceV3) return false

        if (mCurrencyName != other.mCurrencyName) return false
        if (formattedValue != other.formattedValue) return false
        // compareTo matches Double.hashCode below: NaN equals itself and 0.0 differs from -0.0.
        if (price.compareTo(other.price) != 0) return false
        if (discount != other.discount) return false
        if (isMarketPlace != other.isMarketPlace) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mCurrencyName.hashCode()
        result = 31 * result + formattedValue.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + isMarketPlace.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCurrencyName)
        parcel.writeString(formattedValue)
        parcel.writeDouble(price)
        parcel.writeParcelable(discount, flags)
        parcel.writeByte(if (isMarketPlace) 1 else 0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceV3> = object : Parcelable.Creator<PriceV3> {
            override fun createFromParcel(parcel: Parcel): PriceV3 {
                return PriceV3(parcel)
            }

            override fun newArray(size: Int): Array<PriceV3?> {
                return arrayOfNulls(size)
            }
        }
    }


}
