package com.jalladex.carrefouruae.data.model.productv3

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.country.CountryConfigHelper
import app.readwrite.doubleOrZero
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.SubscriptionDiscount
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil

class PdpPriceV3(
    @SerializedName("currencyName")
    val mCurrencyName: String,
    @SerializedName("subscriptionDiscount")
    val subscriptionDiscount: SubscriptionDiscount?,
    val formattedValue: String,
    val price: Double,
    val discount: DiscountV3?, var isMarketPlace: Boolean = false
) : PriceContract, Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; null strings become "". isMarketPlace
     * is not in the Parcel, so a restored copy always has it false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(SubscriptionDiscount::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readParcelable(DiscountV3::class.java.classLoader)
    )

    val LBPFORMAT = "#,###,###"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PdpPriceV3> {
            override fun createFromParcel(parcel: Parcel): PdpPriceV3 {
                return PdpPriceV3(parcel)
            }

            override fun newArray(size: Int): Array<PdpPriceV3?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Example: price 20.0 and discount price 15.0 with a discount type gives 5.0. With no discount
     * type, value equals price, so the result is 0.0.
     */
    override fun discountValueForAnalytics(): Double {
        return oldValue - value
    }
    override val isMarketPlaceValue: Boolean
        get() = isMarketPlace
    override val absoluteDiscount: Double
        get() {
            // The type match ignores case, and a null discount or type yields 0.0.
            return if (discount?.type.equals("Direct", true))
                (discount?.value ?: null).doubleOrZero()
            else
                0.0
        }

    override fun isBiggerThanThousand(pdpPrice: Double): Boolean {
        return false
    }

    override val currency: String?
        get() = mCurrencyName ?: ""
    override val currencyName: String?
        get() = mCurrencyName ?: ""

    override val discountPercentage: Double
        get() {
            return if (discount?.type.equals(
                    "PERCENTAGE",
                    true
                )
            ) (discount?.value ?: null).doubleOrZero() else 0.0
        }

    override val formattedCurrency: String?
        get() = ""

    override val formattedPrice: String?
        get() = formattedValue
    override val formattedPromotionEndDate: String?
        get() {
            return discount?.endDate
        }

    /**
     * The first branch that matches wins, so percentage discounts take priority over direct ones.
     * A positive direct amount returns in the second branch, so the "banner_discount_amount"
     * branch only sees negative direct amounts.
     */
    override fun getDiscountValue(context: Context): String {
        return if (!discount?.type.isNullOrEmpty() && discount?.type.equals(
                "PERCENTAGE", true
            ) && discountPercentage > 0
        ) getFormattedDiscountPercentage(context) else if (!discount?.type.isNullOrEmpty() && discount?.type.equals(
                "Direct", true
            ) && absoluteDiscount > 0
        ) getFormattedDiscountAbsolute(context) else if (FeatureToggleHelperImp.isFeatureSupported(
                "banner_discount_amount"
            ) && !discount?.type.isNullOrEmpty() && discount?.type.equals(
                "Direct", true
            ) && !CountryConfigHelper.isLebanon(context) && absoluteDiscount != 0.0
        ) getFormattedDiscountAbsolute(context) else if (FeatureToggleHelperImp.isFeatureSupported(
                "banner_discount_percentage"
            ) && discountPercentage > 0
        ) getFormattedDiscountPercentage(context) else if (discount != null && discount!!.value > 0 &&
            !isMarketPlace
        ) {
            getFormattedDiscount(
                context, discount.value.toString(),
                context.getString(R.string.pdp_badges_format_discount_with_timer), mCurrencyName
            )
        } else if (TextUtils.isEmpty("") && oldValue > value) {
            getFormattedDiscount(
                context,
                String.format(
                    Locale.ENGLISH,
                    LocalizedStrings.getLocalizedString(context, R.string.fixed_discount_format),
                    oldValue - value
                ),
                context.getString(R.string.pdp_badges_format_discount_with_timer), mCurrencyName
            )
        } else ""
    }

    override val hasOldValue: Boolean
        get() {
            // Any non-empty type counts, including types other than Direct or PERCENTAGE.
            return !discount?.type.isNullOrEmpty()
        }

    override val oldValue: Double
        get() = price

    override val value: Double
        get() {
            // A discount type with no discount price falls back to the full price.
            return if (!discount?.type.isNullOrEmpty()) discount?.price ?: price else price
        }
    private fun getFormattedDiscountAbsolute(context: Context): String {
        val value = absoluteDiscount.toString()
        // 12.5 is printed with discount_format, while 12.0 is printed as "12".
        val discountValue: String = if (isFormattingRequire(absoluteDiscount)) String.format(
            Locale.ENGLISH,
            LocalizedStrings.getLocalizedString(context, R.string.discount_format),
            absoluteDiscount
        ) else absoluteDiscount.toInt().toString()

        return String.format(
            Locale.ENGLISH,
            LocalizedStrings.getLocalizedString(
                context,
                R.string.pdp_badges_format_discount_with_timer
            ),
            discountValue, mCurrencyName,
            LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.off)
        )
    }

    private fun getFormattedDiscountPercentage(context: Context): String {
        return String.format(
            Locale.ENGLISH,
            LocalizedStrings.getLocalizedString(context, R.string.pdp_badges_format_discount),
            kotlin.math.abs(discountPercentage),
            LocalizedStrings.getLocalizedString(context, R.string.product_discount_percentage),
            LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.off)
        )
    }

    fun getFormattedDiscount(
        context: Context,
        fixedAmountDiscount: String,
        format: String,
        currency: String
    ): String {
        return try {
            // Only when the selected currency code matches cashback_currency is the amount
            // grouped, for example "1500000" becomes "1,500,000".
            if (CountryConfigHelper.getCurrencyCode2().equals(
                    (LocalizedStrings.getLocalizedString(context, R.string.cashback_currency)),
                    true
                )
            ) {
                // DecimalFormat is not thread-safe, so a new one is built on each call.
                val decf: NumberFormat = DecimalFormat(LBPFORMAT)
                String.format(
                    Locale.ENGLISH,
                    format, decf.format(fixedAmountDiscount.toDouble()),
                    currency,
                    LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.off)
                )
            } else String.format(
                Locale.getDefault(),
                format,
                fixedAmountDiscount,
                currency,
                LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.off)
            )
        } catch (e: Exception) {
            // Used when fixedAmountDiscount cannot be parsed as a double; the raw string is
            // printed instead.
            String.format(
                Locale.getDefault(),
                format,
                fixedAmountDiscount,
                currency,
                LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.off)
            )
        }
    }

    fun isFormattingRequire(price: Double): Boolean {
        // True only when the value has a fractional part, for example 3.25 but not 3.0.
        return !(Math.floor(price) == ceil(price))
    }

    override fun describeContents(): Int {
        return 0
    }

    // Written in the same order the Parcel constructor reads them back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCurrencyName)
        parcel.writeParcelable(subscriptionDiscount, flags)
        parcel.writeString(formattedValue)
        parcel.writeDouble(price)
        parcel.writeParcelable(discount, flags)
    }

}
