/*
 * Models one wishlist product, its id and initial price, for Gson mapping and for Parcel
 * transport. Identity rests on productId alone, so equality and hashing ignore the price.
 */
package com.jalladex.carrefouruae.data.model.wishlistv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WishlistProduct(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("productInitialPrice")
    val productInitialPrice: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeDouble(productInitialPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two products with the same id but different prices count as equal, e.g. ("A", 5.0) equals
     * ("A", 7.5).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WishlistProduct) return false

        if (productId != other.productId) return false
        return true
    }

    override fun hashCode(): Int = productId.hashCode()

    companion object CREATOR : Parcelable.Creator<WishlistProduct> {
        override fun createFromParcel(parcel: Parcel): WishlistProduct {
            // Reads the fields in the order writeToParcel writes them: the string first, then the
            // double.
            return WishlistProduct(parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<WishlistProduct?> {
            return arrayOfNulls(size)
        }
    }
}
