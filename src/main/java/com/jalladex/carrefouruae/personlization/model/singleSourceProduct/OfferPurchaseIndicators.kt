/*
 * Holds three optional lists of strings that Gson fills from the BUYING, SHIPPING and DELIVERY
 * keys of a product offer. It can be passed between Android components as a Parcelable, and its
 * equality and hash cover all three lists.
 */
package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only shipping can be read from outside; buying and delivery still count in equality, hashing,
 * printing and parcelling.
 */
class OfferPurchaseIndicators(
    @SerializedName("BUYING")
    private val buying: List<String>?,
    @SerializedName("SHIPPING")
    val shipping: List<String>?,
    @SerializedName("DELIVERY")
    private val delivery: List<String>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferPurchaseIndicators) return false

        if (buying != other.buying) return false
        if (shipping != other.shipping) return false
        if (delivery != other.delivery) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buying?.hashCode() ?: 0
        result = 31 * result + (shipping?.hashCode() ?: 0)
        result = 31 * result + (delivery?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferPurchaseIndicators(buying=$buying, shipping=$shipping, delivery=$delivery)"
    }

    /**
     * The three lists are written in a fixed order, and createFromParcel must read them back in
     * that same order; a null list comes back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(buying)
        out.writeStringList(shipping)
        out.writeStringList(delivery)
    }

    companion object CREATOR : Parcelable.Creator<OfferPurchaseIndicators> {
        override fun createFromParcel(parcel: Parcel) = OfferPurchaseIndicators(
            buying = parcel.createStringArrayList(),
            shipping = parcel.createStringArrayList(),
            delivery = parcel.createStringArrayList()
        )

        override fun newArray(size: Int): Array<OfferPurchaseIndicators?> {
            return arrayOfNulls(size)
        }
    }
}
