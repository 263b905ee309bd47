/*
 * Carries a cart's payment summary between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel and CREATOR.createFromParcel must stay in lockstep: each
 * field is written and read back in constructor order, so adding or reordering a field needs the
 * same change on both sides. Nested products are handed to Product's own parcel code inside this
 * same stream.
 */
package com.jalladex.carrefour.instore.model.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * Amounts and points are plain strings that pass through the parcel unparsed; only quantity and
 * the force-scan flag are stored as ints.
 */
data class CartDetails(
    var cartId: String,
    var quantity: Int,
    var storeId: String,
    var total: String,
    var grandTotal: String,
    var burnAmount: String,
    var earnedPoints: String,
    var isForceScan: Boolean = false,
    val paymentModeList: List<String>?,
    var orderId: String,
    var productType: String,
    var productList:List<Product>? = null
) : Parcelable {

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cartId)
        parcel.writeInt(quantity)
        parcel.writeString(storeId)
        parcel.writeString(total)
        parcel.writeString(grandTotal)
        parcel.writeString(burnAmount)
        parcel.writeString(earnedPoints)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isForceScan) 1 else 0)
        // A null list is written as a marker that createStringArrayList turns back into null.
        parcel.writeStringList(paymentModeList)
        parcel.writeString(orderId)
        parcel.writeString(productType)
        // Presence flag, then size and each product
        val productList = this.productList
        if (productList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productList.size)
            for (product in productList) {
                product.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CartDetails> {
        override fun createFromParcel(parcel: Parcel): CartDetails {
            // Each readString()!! throws if that slot held null, and every read must follow the
            // write order exactly.
            return CartDetails(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // For two products the stream holds 1, then 2, then two Product records of
                    // three strings each.
                    val size = parcel.readInt()
                    ArrayList<Product>(size).apply {
                        repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        /**
         * The framework uses this to build typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<CartDetails?> {
            return arrayOfNulls(size)
        }
    }
}
