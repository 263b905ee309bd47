/*
 * Holds basket and store identifiers plus optional order details. Gson maps the fields to JSON
 * keys, and the class is also passed as a Parcel. The Parcel constructor must read the six strings
 * in the same order that writeToParcel writes them.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FtgOrderInfo(
    @SerializedName("basketId") val basketId: String,
    @SerializedName("storeKey") val storeKey: String,
    @SerializedName("loyaltyCardNumber") private val loyaltyCardNumber: String? = null,
    @SerializedName("tokenNumber") val tokenNumber: String? = null,
    @SerializedName("orderStatus") val orderStatus: String? = null,
    @SerializedName("orderTransactionId") private val orderTransactionId: String? = null
) : Parcelable {
    /**
     * The first two reads use !!, so a parcel carrying null for basketId or storeKey throws. The
     * other four reads accept null, and the private loyaltyCardNumber and orderTransactionId are
     * copied as well.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basketId)
        parcel.writeString(storeKey)
        parcel.writeString(loyaltyCardNumber)
        parcel.writeString(tokenNumber)
        parcel.writeString(orderStatus)
        parcel.writeString(orderTransactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FtgOrderInfo> {
        override fun createFromParcel(parcel: Parcel): FtgOrderInfo {
            return FtgOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<FtgOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
