/*
 * Price is a nullable-field price model, filled by Gson through the serialized keys and passed
 * between components as a Parcelable, that answers the PriceContract and PdpPriceContract getters.
 * getFinalDiscount picks either the regular or the loyalty discount from the share-price state,
 * and the price, old-value, min-buying, promotion-end and discount getters all read that choice.
 * getDiscountValue turns it into badge text by trying percentage, direct-amount and
 * feature-toggled cases in turn, then falls back to the gap between the original and current
 * value. Subscription discount text is built separately from subscriptionDiscount. writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.country.CountryConfigHelper
import extensions.orZero
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.PdpPriceContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.cysanex.base.utils.ProductPriceHelper
import com.google.gson.annotations.SerializedName
import language.LanguageProvider
import java.text.DecimalFormat
import java.util.Locale

/**
 * Every constructor field is nullable, and the getters below map null to an empty string or 0.0
 * rather than returning null, except the loyalty and promotion-end getters.
 */
data class Price(
    @SerializedName("currencyISO")
    val mCurrencyName: String?,

    @SerializedName("value")
    val mValue: Double?,

    @SerializedName("original")
    val original: PriceValue?,

    @SerializedName("subscriptionDiscount")
    val subscriptionDiscount: SubscriptionDiscount?,

    @SerializedName("discount")
    val discount: PriceValue?,

    @SerializedName("loyaltyDiscount")
    val loyaltyDiscount: PriceValue? = null
) : PriceContract, PdpPriceContract {

    /**
     * A grouping pattern used only in getFormattedDiscount; for example 1234567.0 formats as
     * "1,234,567" with no decimals.
     */
    private val LBP_PRICE_FORMAT = "#,###,###"

    /**
     * Returns false for any input, including numbers above a thousand.
     */
    override fun isBiggerThanThousand(number: Double): Boolean = false
    override fun isMarketPlaceValue(): Boolean = false
    override fun getCurrency(): String = mCurrencyName.orEmpty()
    override fun getValue(): Double = mValue ?: 0.0
    override fun getCurrencyName(): String = mCurrencyName.orEmpty()

    override fun getOldPriceValue(): String {
        return original?.value.orEmpty()
    }

    /**
     * With original "20.00" and final discount "15.00" this returns "15.00"; with a discount equal
     * to the original, or an empty one, it returns "20.00".
     */
    override fun getPriceValue(): String {
        if (!getFinalDiscount()?.value.isNullOrEmpty() && getFinalDiscount()?.value != original?.value) {
            return getFinalDiscount()?.value.orEmpty()
        }
        return original?.value.orEmpty()
    }

    override fun getFormattedPrice(): String {
        return original?.value.orEmpty()
    }

    override fun getFormattedCurrency(): String {
        return getCurrency()
    }

    /**
     * Uses the same test as getPriceValue, so it is true exactly when getPriceValue returns the
     * discount string instead of the original.
     */
    override fun getHasOldValue(): Boolean {
        return !getFinalDiscount()?.value.isNullOrEmpty() && getFinalDiscount()?.value != original?.value
    }

    override fun getOldValue(): Double {
        return original?.value?.toDouble() ?: 0.0
    }

    override fun getMinBuyingOldValue(): String {
        return original?.minBuyingValue ?: ""
    }

    override fun hasMinBuyingDiscountValue(): Boolean {
        return !getFinalDiscount()?.minBuyingValue.isNullOrEmpty()
    }

    /**
     * Prefers the final discount's min-buying value and falls back to the original's, which is
     * empty when that is null too.
     */
    override fun getMinBuyingValue(): String {
        return if (!getFinalDiscount()?.minBuyingValue.isNullOrEmpty()) getFinalDiscount()?.minBuyingValue.orEmpty()
        else getMinBuyingOldValue()
    }

    override fun getFormattedPromotionEndDate(): String? {
        return getFinalDiscount()?.information?.endTime
    }

    /**
     * Original "12.5" with mValue 10.0 gives 2.5; with no original value the result is whatever
     * orZero gives for null.
     */
    override fun discountValueForAnalytics(): Double =
        original?.value?.let { it.toDouble() - mValue.orZero() }.orZero()

    /**
     * The type match ignores case, so "direct" and "DIRECT" both return the amount; any other
     * type, or a missing one, gives 0.0.
     */
    override fun getAbsoluteDiscount(): Double {
        val absoluteDiscountType = getFinalDiscount()?.information?.type

        if (absoluteDiscountType != null && absoluteDiscountType.equals("Direct", true)) {
            return getFinalDiscount()?.information?.amount ?: 0.0
        }
        return 0.0
    }

    override fun getDiscountPercentage(): Double {
        val percentageDiscountType = getFinalDiscount()?.information?.type

        if (percentageDiscountType != null && percentageDiscountType.equals("PERCENTAGE", true)) {
            return getFinalDiscount()?.information?.amount ?: 0.0
        }
        return 0.0
    }

    /**
     * Branches are tried top to bottom and the first match wins: a positive percentage, then a
     * positive direct amount, then the feature-toggled cases, then the computed difference. An
     * empty string means no badge.
     */
    override fun getDiscountValue(context: Context): String {
        var discountStringBuilder = ""

         if (!getFinalDiscount()?.information?.type.isNullOrEmpty() &&
             getFinalDiscount()?.information?.type.equals("PERCENTAGE", true)
             && getDiscountPercentage() > 0
         ) {
             discountStringBuilder = getFormattedDiscountPercentage(context)
         }
         else if (!getFinalDiscount()?.information?.type.isNullOrEmpty() &&
             getFinalDiscount()?.information?.type.equals("Direct", true)
             && getAbsoluteDiscount() > 0
         ) {
            discountStringBuilder = getFormattedDiscountAbsolute(context)
         }
        else if (FeatureToggleHelperImp.isFeatureSupported("banner_discount_amount")
            && !getFinalDiscount()?.information?.type.isNullOrEmpty() &&
            getFinalDiscount()?.information?.type.equals("Direct", true) && !CountryConfigHelper.isLebanon(context)
            && getAbsoluteDiscount() != 0.0
        ) {
            // Reached only for a Direct amount that is negative, because positive amounts are
            // taken by the branch above and getAbsoluteDiscount is 0.0 for other types. It also
            // needs the toggle on and a country other than Lebanon.
            discountStringBuilder = getFormattedDiscountAbsolute(context)
        }
       else if (FeatureToggleHelperImp.isFeatureSupported("banner_discount_percentage")
         && getDiscountPercentage() > 0) {
            discountStringBuilder = getFormattedDiscountPercentage(context)
        }
        else if (TextUtils.isEmpty(discountStringBuilder) && getOldValue() > getValue()) {
            // For old value 10.0 and current value 7.5 the badge amount is 2.5, formatted with
            // fixed_discount_format in the English locale before being passed on as the quantity.
            val discountAmount = getOldValue() - getValue()
            val currencyName = mCurrencyName
            val stringBuilder = "${String.format(Locale.ENGLISH, context.getString(R.string.fixed_discount_format), discountAmount)}"
            discountStringBuilder = getFormattedDiscount(context, currencyName.orEmpty(), context.getString(R.string.pdp_badges_format_discount_with_timer), stringBuilder)

        }
        return discountStringBuilder
    }

    private fun getFormattedDiscountAbsolute(context: Context) : String {
        var absoluteCurrency = ""
        // Right-to-left layouts pass the amount before the currency into currency_amount.
        // Left-to-right layouts pass the currency first.
        if (LanguageProvider.isRtl(context)) {
            absoluteCurrency = String.format(Locale.getDefault(), context.getString(R.string.currency_amount), ProductPriceHelper.formatPriceForCurrency(context, getAbsoluteDiscount(), mCurrencyName.orEmpty()), mCurrencyName)
        } else {
            absoluteCurrency = String.format(Locale.getDefault(), context.getString(R.string.currency_amount), mCurrencyName, ProductPriceHelper.formatPriceForCurrency(context, getAbsoluteDiscount(), mCurrencyName.orEmpty()))
        }
       // The same currency_amount format is used a second time, joining the currency-and-amount
       // text with the localized "off" label.
       return String.format(
            Locale.ENGLISH,
            context.getString(R.string.currency_amount),
            absoluteCurrency,
            LocalizedStrings.getLocalizedString(context, R.string.pdp_off)
        )
    }

    private fun getFormattedDiscountPercentage(context: Context) : String {
        // Math.abs makes a stored -15.0 display the same as 15.0.
        return  String.format(
            Locale.ENGLISH,
            context.getString(R.string.pdp_badges_format_discount), Math.abs(getDiscountPercentage()),
            context.getString(R.string.product_discount_percentage) ,
            LocalizedStrings.getLocalizedString(context, R.string.pdp_off)
        )
    }

    private fun getFormattedDiscount(context: Context, currencyName : String, message:String, quantity: String): String{
        var discountStringBuilder = ""

        try {
            discountStringBuilder = if (CountryConfigHelper.getCurrencyCode2().equals(LocalizedStrings.getLocalizedString(context,R.string.cashback_currency),true)) {
                val formatter = DecimalFormat(LBP_PRICE_FORMAT)
                "${
                    String.format(
                        Locale.ENGLISH,
                        message,
                        currencyName, formatter.format(quantity.toDouble()),context.getString(
                            BaseR.string.off))
                }"
            } else {
                "${String.format(Locale.getDefault(), message, currencyName, quantity,context.getString(
                    BaseR.string.off))}"
            }
        }catch (e:Exception){
            // The fallback uses the quantity string unchanged in the default locale, so a parse
            // failure still yields badge text.
            discountStringBuilder =  "${String.format(Locale.getDefault(), message, currencyName, quantity,context.getString(
                BaseR.string.off))}"
        }
        return discountStringBuilder
    }

    /**
     * Reads subscriptionDiscount directly, not getFinalDiscount. It returns an empty string unless
     * the type is PERCENTAGE or Direct, ignoring case, with an amount above zero.
     */
    fun getDiscountValueForSubscription(context: Context): String {
        var discountValue = ""
        val discountType = subscriptionDiscount?.information?.type
        val amount = subscriptionDiscount?.information?.amount

        discountType?.let {
            if (discountType.equals("PERCENTAGE", true) && amount != null && amount > 0
            ) {
                discountValue = getSubscriptionDiscountPercentage(context, amount)
            } else if (discountType.equals("Direct", true) && amount != null && amount > 0) {
                discountValue = getFormattedSubscriptionDiscount(context, amount)
            }
        }
        return discountValue
    }

    private fun getFormattedSubscriptionDiscount(context: Context, discountedAmount: Double): String {
        // 5.25 is run through discount_format, while 5.0 skips formatting and becomes "5".
        val discountString = if (isFormattingRequire(discountedAmount)) {
             String.format(
                Locale.ENGLISH,
                context.getString(R.string.discount_format),
                discountedAmount
            ) } else {
            discountedAmount.toInt().toString()
        }

        return String.format(
            Locale.ENGLISH,
            context.getString(R.string.pdp_subscription_absolute_discount_format),
            LocalizedStrings.getLocalizedString(context, R.string.save),
            discountString,
            mCurrencyName
        )
    }

    /**
     * True only for a fractional amount, because floor and ceil differ only then; for 5.0 both are
     * 5.0, so the result is false.
     */
    private fun isFormattingRequire(discountedAmount: Double) = !(Math.floor(discountedAmount) ==  Math.ceil(discountedAmount))

    private fun getSubscriptionDiscountPercentage(context: Context, discountPercentage: Double): String {
        return String.format(
            Locale.ENGLISH,
            context.getString(R.string.pdp_subscription_percentage_discount_format),
            LocalizedStrings.getLocalizedString(context, R.string.save),
            discountPercentage,
            context.getString(R.string.product_discount_percentage)
        )
    }

    // Share-price users get the loyalty discount instead of the regular one.
    fun getFinalDiscount(): PriceValue? {
        // A share-price user with a null loyaltyDiscount gets null here even when discount is set,
        // so every getter that reads through this method treats them as having no discount.
        return if (shareState() == SharePriceState.SHARE_PRICE_USER)
            loyaltyDiscount
        else
            discount
    }

    override fun getLoyaltyDiscount(): String? {
        return loyaltyDiscount?.value
    }

    override fun getMinBuyingLoyaltyDiscount(): String? {
        return loyaltyDiscount?.minBuyingValue
    }

    /**
     * Checks loyaltyDiscount itself whatever the share-price state is, so it can be true while
     * getFinalDiscount returns the regular discount.
     */
    override fun hasLoyaltyDiscount(): Boolean {
        return !loyaltyDiscount?.value.isNullOrEmpty()
    }

    /**
     * Compares the six constructor fields one by one. LBP_PRICE_FORMAT is a body property and
     * plays no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false

        if (mCurrencyName != other.mCurrencyName) return false
        if (mValue != other.mValue) return false
        if (original != other.original) return false
        if (subscriptionDiscount != other.subscriptionDiscount) return false
        if (discount != other.discount) return false
        if (loyaltyDiscount != other.loyaltyDiscount) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same six fields with multiplier 31 and uses 0 for null, so prices that are
        // equal under equals always get equal hashes.
        var result = mCurrencyName?.hashCode() ?: 0
        result = 31 * result + (mValue?.hashCode() ?: 0)
        result = 31 * result + (original?.hashCode() ?: 0)
        result = 31 * result + (subscriptionDiscount?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (loyaltyDiscount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Price(mCurrencyName=$mCurrencyName, mValue=$mValue, original=$original, " +
                "subscriptionDiscount=$subscriptionDiscount, discount=$discount, " +
                "loyaltyDiscount=$loyaltyDiscount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field after the currency is written as a 0 or 1 presence flag, followed by the
     * value only when the flag is 1. Changing this order breaks createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCurrencyName)
        if (mValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(mValue)
        }
        if (original == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            original.writeToParcel(parcel, flags)
        }
        if (subscriptionDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subscriptionDiscount.writeToParcel(parcel, flags)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            discount.writeToParcel(parcel, flags)
        }
        if (loyaltyDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loyaltyDiscount.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {

            override fun createFromParcel(parcel: Parcel): Price {
                // The arguments are read in the same order as writeToParcel writes them. discount
                // and loyaltyDiscount share PriceValue.CREATOR and are told apart only by
                // position.
                return Price(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else PriceValue.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else SubscriptionDiscount.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PriceValue.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PriceValue.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }
}
