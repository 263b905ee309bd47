/*
 * Models a product price as a base amount with an optional regular discount and an optional
 * loyalty discount, and answers the PriceContract and SharePriceContract queries from them. Most
 * discount answers go through getFinalDiscount. It picks the loyalty discount when shareState()
 * reports SHARE_PRICE_USER and the regular one otherwise, so the same object can answer
 * differently if that state changes between calls. getValue and getOldValue feed
 * getDiscountCalculated and discountValueForAnalytics. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.jalladex.carrefouruae.personlization.R
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SharePriceContract
import com.cysanex.base.feature.sharePrice.SharePriceState
import com.cysanex.base.feature.sharePrice.shareState
import com.google.gson.annotations.SerializedName
import app.checkout.pricing.PriceFormatter
import app.readwrite.doubleOrZero
import java.util.Locale

class Price(
    @SerializedName("currency")
    private val currencyFromSingleSourceProduct: String?,
    private val formattedValue: String?,
    private val price: Double,
    val discount: Discount?,
    private val loyaltyDiscount: Discount?,
    private var isMarketPlace: Boolean,
    val minBuyingValue: String?,
) :
    Parcelable, PriceContract, SharePriceContract {

    /**
     * Reads fields in writeToParcel's order; both discounts load with the class loader of
     * Discount's companion, and any non-zero byte turns the marketplace flag on.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readParcelable(Discount.CREATOR.javaClass.classLoader),
        parcel.readParcelable(Discount.CREATOR.javaClass.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyFromSingleSourceProduct)
        parcel.writeString(formattedValue)
        parcel.writeDouble(price)
        parcel.writeParcelable(discount, flags)
        parcel.writeParcelable(loyaltyDiscount, flags)
        parcel.writeByte(if (isMarketPlace) 1 else 0)
        parcel.writeString(minBuyingValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false for every quantity.
     */
    override fun isBiggerThanThousand(quantity: Double): Boolean {
        return false
    }

    /**
     * Both currency getters return the product's raw currency string, or an empty string when it
     * is null.
     */
    override fun getCurrency(): String {
        return currencyFromSingleSourceProduct.orEmpty()
    }

    override fun getCurrencyName(): String {
        return currencyFromSingleSourceProduct.orEmpty()
    }

    override fun getFormattedPrice(): String {
        return formattedValue.orEmpty()
    }

    /**
     * A discount is applied only when its type is non-empty and its price differs from the base
     * price. For example, price 20.0 with a discount priced 15.0 gives 15.0, while a discount
     * whose price is null falls back to 20.0.
     */
    override fun getValue(): Double {
        val value: Double
        if (getFinalDiscount()?.type.isNullOrEmpty().not() && getFinalDiscount()?.price != price)
            value = getFinalDiscount()?.price ?: price
        else
            value = price
        return value
    }

    override fun getOldValue(): Double {
        return price
    }

    private fun getFinalDiscount(): Discount? {
        return if (shareState() == SharePriceState.SHARE_PRICE_USER) {
            loyaltyDiscount
        } else {
            discount
        }
    }

    override fun getAbsoluteDiscount(): Double {
        return DiscountHelper.getAbsoluteDiscount(getFinalDiscount())
    }

    /**
     * Uses DiscountHelper's text for the given discount first. Only when that text is null or
     * empty and getOldValue exceeds getValue does it build a fixed-amount text from their
     * difference; for example, 20.0 - 15.0 formats 5.0. This fallback reads getFinalDiscount
     * through getValue, not the argument.
     */
    fun getDiscountCalculated(
        context: Context,
        absoluteDiscount: Discount?,
    ): String? {
        // This local shadows the price field for the rest of the method.
        var price = DiscountHelper.getDiscountCalculated(
            context,
            absoluteDiscount, isMarketPlace,
            currencyFromSingleSourceProduct
        )
        if (TextUtils.isEmpty(price) && oldValue > value) {
            val discount = oldValue - value
            // Locale.ENGLISH keeps Western digits and a dot as the decimal separator whatever the
            // device locale is.
            val formattedAmount = String.format(
                Locale.ENGLISH,
                context.getString(R.string.fixed_discount_format),
                discount
            )
            price = PriceFormatter.formatFixedDiscount(
                context,
                formattedAmount,
                context.getString(R.string.all_fixed_amount_discount_format),
                currencyFromSingleSourceProduct.orEmpty()
            )
        }
        return price
    }

    override fun getDiscountPercentage(): Double {
        return DiscountHelper.getDiscountPercentage(getFinalDiscount())
    }

    override fun getDiscountValue(context: Context): String {
        return getDiscountCalculated(context, getFinalDiscount()).orEmpty()
    }


    override fun getFormattedCurrency(): String {
        return ""
    }

    override fun getFormattedPromotionEndDate(): String? {
        return getFinalDiscount()?.endDate
    }

    override fun isMarketPlaceValue(): Boolean {
        return isMarketPlace
    }

    /**
     * Runs the same test as getValue: it is true when the chosen discount has a non-empty type and
     * a price different from the base price.
     */
    override fun getHasOldValue(): Boolean {
        if (getFinalDiscount()?.type.isNullOrEmpty().not() && getFinalDiscount()?.price != price
        ) {
            return true
        }
        return false
    }

    /**
     * The loyalty getters below read loyaltyDiscount directly, whatever the share-price state,
     * unlike getFinalDiscount.
     */
    override fun getLoyaltyDiscount(): String? {
        return loyaltyDiscount?.price?.toString()
    }

    override fun getMinBuyingLoyaltyDiscount(): String? {
        return loyaltyDiscount?.minBuyingValue
    }

    /**
     * Returns false when the loyalty discount or its price is null, or when its price is zero or
     * negative.
     */
    override fun hasLoyaltyDiscount(): Boolean {
        return loyaltyDiscount?.price?.let { it > 0 } ?: false
    }

    fun getDiscountedMinBuyingValue(): String? {
        return getFinalDiscount()?.minBuyingValue
    }

    /**
     * Takes the old value minus the current value, for example 20.0 - 15.0 = 5.0, and passes the
     * result through doubleOrZero.
     */
    override fun discountValueForAnalytics(): Double {
        return (oldValue - value).doubleOrZero()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false

        if (currencyFromSingleSourceProduct != other.currencyFromSingleSourceProduct) return false
        if (formattedValue != other.formattedValue) return false
        // compareTo makes NaN equal to NaN and 0.0 differ from -0.0, which matches the
        // Double.hashCode used below.
        if (price.compareTo(other.price) != 0) return false
        if (discount != other.discount) return false
        if (loyaltyDiscount != other.loyaltyDiscount) return false
        if (isMarketPlace != other.isMarketPlace) return false
        if (minBuyingValue != other.minBuyingValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currencyFromSingleSourceProduct?.hashCode() ?: 0
        result = 31 * result + (formattedValue?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (loyaltyDiscount?.hashCode() ?: 0)
        result = 31 * result + isMarketPlace.hashCode()
        result = 31 * result + (minBuyingValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Price(currencyFromSingleSourceProduct=$currencyFromSingleSourceProduct, formattedValue=$formattedValue, price=$price, discount=$discount, loyaltyDiscount=$loyaltyDiscount, isMarketPlace=$isMarketPlace, minBuyingValue=$minBuyingValue)"
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
