/*
 * Holds a price and an optional discount read by Gson and passed between Android components in a
 * Parcel. The accessors treat a missing price or discount value as 0.0, so the calculations never
 * see null. writeToParcel writes a presence flag before the discount, and createFromParcel must
 * read the same layout.
 */
package com.teldatec.features.postorder.data.models.buyagain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.readwrite.doubleOrZero
import com.jalladex.persistence.data.product.contract.PriceContract
import com.google.gson.annotations.SerializedName

/**
 * Gson-filled price. getOldValue adds the discount value to the price field.
 */
class Price : PriceContract {
    /**
     * Only the discount's value feeds the calculations here, while both of its numbers go through
     * the parcel.
     */
    @SerializedName("discount")
    var discount: Discount? = null

    @SerializedName("price")
    var price: Double? = null

    override fun getValue(): Double {
        return price ?: 0.0
    }

    /**
     * For example, price 12.5 and discount value 2.5 give 15.0. With no discount, the result
     * equals getValue.
     */
    override fun getOldValue(): Double {
        return (price ?: 0.0) + (discount?.value ?: 0.0)
    }

    /**
     * Does not read context. A discount value of 2.5 gives "2.5", and a missing value gives an
     * empty string.
     */
    override fun getDiscountValue(context: Context): String {
        return if (discount?.value == null) "" else discount?.value.toString()
    }

    override fun discountValueForAnalytics(): Double {
        // The difference equals the discount value. For example, 15.0 - 12.5 = 2.5.
        return (getOldValue() - getValue()).doubleOrZero()
    }

    /**
     * True only when the discount value is strictly above zero. A missing discount, 0.0 or a
     * negative value gives false.
     */
    override fun getHasOldValue(): Boolean {
        val diff: Double = discount?.value ?: java.lang.Double.valueOf(0.0)
        return diff > 0.0
    }

    override fun getAbsoluteDiscount(): Double {
        TODO("Not yet implemented")
    }

    override fun getDiscountPercentage(): Double {
        TODO("Not yet implemented")
    }

    override fun getFormattedPrice(): String {
        return ""
    }

    /**
     * Tests the argument, not the stored price, and exactly 1000.0 counts as true.
     */
    override fun isBiggerThanThousand(price: Double): Boolean {
        return price >= 1000.0
    }

    override fun getCurrency(): String {
        TODO("Not yet implemented")
    }

    override fun getFormattedCurrency(): String {
        TODO("Not yet implemented")
    }

    override fun isMarketPlaceValue(): Boolean {
        return false
    }

    override fun getCurrencyName(): String {
        TODO("Not yet implemented")
    }

    override fun getFormattedPromotionEndDate(): String {
        TODO("Not yet implemented")
    }

    override fun describeContents() = 0

    // The price and the discount, if any, travel through the parcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue lets a null price come back as null instead of 0.0.
        out.writeValue(price)
        // The 1/0 flag tells createFromParcel whether two discount values follow. A missing
        // discount writes only the flag.
        out.writeInt(if (discount != null) 1 else 0)
        // The reader passes these two values to the Discount constructor in this order.
        discount?.let { out.writeValue(it.price); out.writeValue(it.value) }
    }

    class Creator : Parcelable.Creator<Price> {
        override fun createFromParcel(inVal: Parcel): Price {
            // Reads the fields back in the order writeToParcel wrote them.
            return Price().apply {
                // readValue needs no class loader for a Double, and the cast matches the
                // writeValue call.
                price = inVal.readValue(null) as Double?
                if (inVal.readInt() == 1) discount = Discount(inVal.readValue(null) as Double?, inVal.readValue(null) as Double?)
            }
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Price> = Creator()
    }
}
