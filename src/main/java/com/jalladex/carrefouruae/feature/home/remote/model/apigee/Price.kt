/*
 * Holds one product's price as Gson maps it from JSON and exposes it through PriceContract,
 * choosing which of several nested PriceDetail entries counts as the current and old amount. Two
 * flags set after construction, isCloudFlare and isMarketPlace, steer getValue and
 * getDiscountValue, and neither is parceled, so both come back false after a Parcel round trip.
 * getOldValue stores its result in oldValue, which discountValueForAnalytics reads, so the
 * analytics figure depends on getOldValue having run first.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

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
import app.readwrite.doubleOrZero
import app.checkout.pricing.PriceFormatter
import app.ui.util.LocalizedStrings
import java.util.Locale
import kotlin.math.abs

class Price(
    @SerializedName("currencyIso")
    var mCurrency: String,
    @SerializedName("currencyName")
    var mCurrencyName: String,
    @SerializedName("discountPrice")
    var mDiscountPrice: PriceDetail?,
    @SerializedName("finalPrice")
    var mFinalPrice: PriceDetail?,
    @SerializedName("originalPrice")
    var mOriginalPrice: PriceDetail?,

    @SerializedName("priceWithDiscount")
    var mPriceWithDiscount: PriceDetail?,

    @SerializedName("formattedValue")
    var mFormattedValue: String,

    @SerializedName("mafCurrency")
    var mMafCurrency: String,

    @SerializedName("priceType")
    var mPriceType: String,

    @SerializedName("soldByWeight")
    var mSoldByWeight: Boolean,
    @SerializedName("value")
    var mValue: Double = 0.0,

    @SerializedName("differenceInPercentForPromo")
    var mDifferenceInPercentForPromo: Double,

    @SerializedName("discountPrecent")
    var mDiscountPercent: Double,
    @SerializedName("discountType")
    var mDiscountType: String?,
    @SerializedName("discountPriceFormated")
    var mDiscountPriceFormated: String?,
    @SerializedName("absoluteDiscount")
    var mAbsoluteDiscount: Double,


    @SerializedName("formatedEndPromotion")
    var mEndDatePromotion: String?

) : PriceContract {

    /**
     * Reads fields in exactly the order writeToParcel writes them; the four non-null strings use
     * !!, so a null read there throws, and the Boolean comes back from a byte where any non-zero
     * value is true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<PriceDetail>(PriceDetail.javaClass.classLoader),
        parcel.readParcelable<PriceDetail>(PriceDetail.javaClass.classLoader),
        parcel.readParcelable<PriceDetail>(PriceDetail.javaClass.classLoader),
        parcel.readParcelable<PriceDetail>(PriceDetail.javaClass.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
    )

    private val discountType: String?
        get() = mDiscountType

    override fun getCurrency() = mCurrency

    /**
     * Returns the first present amount in priority order: with isCloudFlare, the discount then
     * final price field; with isMarketPlace, the discount value; then the priceWithDiscount value;
     * else mValue. Example: isCloudFlare false, isMarketPlace true and discount value 12.0 give
     * 12.0 even when priceWithDiscount holds 10.0.
     */
    override fun getValue(): Double {
        if (isCloudFlare) {
            if (mDiscountPrice?.price != null) {
                return mDiscountPrice?.price!!
            }
            if (mFinalPrice?.price != null) {
                return mFinalPrice?.price!!
            }
        }

        if (isMarketPlace) {
            if (mDiscountPrice?.value != null) {
                return mDiscountPrice?.value!!
            }
        }

        if (mPriceWithDiscount?.value != null) {
            return mPriceWithDiscount?.value!!
        } else {
            return mValue
        }

    }

    // Also caches the old value for discountValueForAnalytics.
    override fun getOldValue(): Double {
        // Uses the original price's value whenever mOriginalPrice exists, even if that value is
        // null, in which case 0.0 is returned but oldValue stays null.
        oldValue = if (mOriginalPrice != null) mOriginalPrice?.value else mValue
        return oldValue ?: 0.0
    }


    override fun getDiscountPercentage(): Double {
        // A promo difference of exactly 0.0 falls back to mDiscountPercent, so promo 0.0 with
        // discount 15.0 gives 15.0, while promo 20.0 wins over any discount.
        return if (mDifferenceInPercentForPromo == 0.0) mDiscountPercent else mDifferenceInPercentForPromo
    }

    override fun getFormattedPrice() = mFormattedValue

    override fun getFormattedCurrency() = mFormattedValue

    override fun getCurrencyName() = mCurrencyName

    override fun getFormattedPromotionEndDate() = mEndDatePromotion

    override fun isMarketPlaceValue() = isMarketPlace

    override fun getAbsoluteDiscount() = mAbsoluteDiscount

    /**
     * True when any source shows a reduction: a non-zero absolute discount, a positive
     * getDiscountPercentage result, or a non-zero discount price value.
     */
    override fun getHasOldValue() = mAbsoluteDiscount != 0.0 || discountPercentage > 0 || (mDiscountPrice?.value != null && mDiscountPrice?.value != 0.0)

    override fun isBiggerThanThousand(price: Double) = price >= 1000

    /**
     * Returns the first label whose conditions hold, so branch order decides which discount form
     * is shown; an empty string means none applied.
     */
    override fun getDiscountValue(context: Context): String {
        // Matches PERCENT case-insensitively and also needs a positive percentage.
        if (!discountType.isNullOrEmpty() && discountType.equals(
                "PERCENT",
                true
            ) && discountPercentage > 0
        ) {
            return getFormattedDiscountPercentage(
                context
            )
        }
        // Needs the amount toggle on, a non-empty preformatted discount, a country other than
        // Lebanon and a non-zero absolute discount; the label joins the currency name, the
        // formatted amount and the localized off word.
        if (FeatureToggleHelperImp.isFeatureSupported("banner_discount_amount") && mDiscountPriceFormated != null && !TextUtils.isEmpty(mDiscountPriceFormated) && !CountryConfigHelper.isLebanon(
                context
            ) && mAbsoluteDiscount != 0.0
        ) {
            val discountValueString = String.format(
                Locale.ENGLISH,
                context.getString(R.string.discount_format),
                mAbsoluteDiscount
            )
            return if (CountryConfigHelper.isLebanon(context)) {
                mDiscountPriceFormated.toString()
            } else {
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.product_discount_label_format),
                    mCurrencyName,
                    discountValueString,
                    LocalizedStrings.getLocalizedString(context, CheckoutR.string.off_discount)
                )
            }
        }

        // Reached only when the earlier branches did not return, so here a positive percentage
        // needs its own toggle.
        if (FeatureToggleHelperImp.isFeatureSupported("banner_discount_percentage") && discountPercentage > 0) {
            return getFormattedDiscountPercentage(
                context
            )
        }
        // A non-zero discount price value is shown as a fixed amount, except for marketplace
        // prices, which fall through to the old-minus-current difference.
        if (mDiscountPrice?.value != null && mDiscountPrice?.value != 0.0 && !isMarketPlace) {
            val discountValue = String.format(
                Locale.ENGLISH, context.getString(R.string.fixed_discount_format),
                mDiscountPrice?.value
            )
            return PriceFormatter.formatFixedDiscount(
                context, discountValue,
                context.getString(R.string.all_fixed_amount_discount_format), mCurrencyName
            )
        } else {
            if (TextUtils.isEmpty("") && getOldValue() > getValue()) {
                // For example, an old value of 20.0 and a current value of 15.0 give a fixed
                // discount of 5.0; when the old value is not larger, nothing is shown here.
                val fixedDiscountValue = getOldValue() - getValue()
                val discountValue = String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.fixed_discount_format),
                    fixedDiscountValue
                )

                return PriceFormatter.formatFixedDiscount(
                    context, discountValue,
                    context.getString(R.string.all_fixed_amount_discount_format), mCurrencyName
                )
            }
        }
    return ""
    }

    /**
     * Fills the percentage label with the absolute percentage, the percent sign string and the
     * localized off word.
     */
    private fun getFormattedDiscountPercentage(context: Context): String {
        return String.format(
            Locale.ENGLISH,
            context.getString(R.string.product_fixed_discount_label_format),
            abs(discountPercentage),
            context.getString(R.string.product_discount_percentage),
            LocalizedStrings.getLocalizedString(context, CheckoutR.string.off_discount)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the Parcel constructor; isCloudFlare, isMarketPlace and oldValue
     * are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCurrency)
        parcel.writeString(mCurrencyName)
        parcel.writeParcelable(mDiscountPrice, flags)
        parcel.writeParcelable(mFinalPrice, flags)
        parcel.writeParcelable(mOriginalPrice, flags)
        parcel.writeParcelable(mPriceWithDiscount, flags)
        parcel.writeString(mFormattedValue)
        parcel.writeString(mMafCurrency)
        parcel.writeString(mPriceType)
        parcel.writeByte(if (mSoldByWeight) 1 else 0)
        parcel.writeDouble(mValue)
        parcel.writeDouble(mDifferenceInPercentForPromo)
        parcel.writeDouble(mDiscountPercent)
        parcel.writeString(mDiscountType)
        parcel.writeString(mDiscountPriceFormated)
        parcel.writeDouble(mAbsoluteDiscount)
        parcel.writeString(mEndDatePromotion)
    }

    override fun discountValueForAnalytics(): Double {
        // Subtracts mValue, not getValue(), from the cached old value; if getOldValue has not run
        // yet, the null receiver goes to doubleOrZero.
        return (oldValue?.minus(mValue)).doubleOrZero()
    }

    /**
     * Set by callers after construction; both default to false.
     */
    var isCloudFlare: Boolean = false
    var isMarketPlace: Boolean = false

    var oldValue: Double? = null

    /**
     * Lets Android rebuild Price instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
