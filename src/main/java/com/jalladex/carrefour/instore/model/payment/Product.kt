/*
 * Represents one cart line item as three strings, parcelled as id, price, quantity and read back
 * in that order. CartDetails writes and reads products through these methods within its own
 * parcel, so changing this layout changes CartDetails' parcel too.
 */
package com.jalladex.carrefour.instore.model.payment

import android.os.Parcel
import android.os.Parcelable

data class Product(val productId: String, val productPrice: String, val productQuantity:String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productPrice)
        parcel.writeString(productQuantity)
    }

    companion object CREATOR: Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // A null in any of the three slots makes !! throw.
            return Product(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
