/*
 * Holds one returned product's details, filled from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must visit
 * the eleven fields in the same order. Each nullable numeric field is preceded by an int flag: 0
 * means null, and 1 means a value follows.
 */
package com.teldatec.features.postorder.data.models.returncreation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class ReturnItem(
    @SerializedName("productCode")
    var productCode: String? = null,
    @SerializedName("productName")
    var productName: String? = null,
    @SerializedName("productImage")
    var productImage: String? = null,
    @SerializedName("returnQty")
    var returnQty: Long? = null,
    @SerializedName("actualReturnQty")
    var actualReturnQty: Double? = null,
    @SerializedName("refundAmount")
    var refundAmount: Double? = null,
    @SerializedName("images")
    var images: ArrayList<String>? = null,
    @SerializedName("returnReason")
    var returnReason: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("soldBy")
    var soldBy: String? = null,
    @SerializedName("purchasedPrice")
    var purchasedPrice: Double? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
        out.writeString(productName)
        out.writeString(productImage)
        // The flag lets null survive the round trip. A null returnQty writes only 0, and the
        // reader then returns null without reading a long. A value of 5 writes 1 and then 5L.
        if (returnQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(returnQty!!)
        }
        if (actualReturnQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(actualReturnQty!!)
        }
        if (refundAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(refundAmount!!)
        }
        // writeStringList records a null list by itself, so images needs no flag.
        // createStringArrayList gives back null or the copied list.
        out.writeStringList(images)
        out.writeString(returnReason)
        out.writeString(comment)
        out.writeString(soldBy)
        if (purchasedPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(purchasedPrice!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReturnItem> {
        override fun createFromParcel(parcel: Parcel): ReturnItem {
            // Arguments follow the constructor order, which is also the write order. Adding or
            // moving a field means changing both methods the same way, or later fields read the
            // wrong bytes.
            return ReturnItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ReturnItem?> {
            return arrayOfNulls(size)
        }
    }

}
