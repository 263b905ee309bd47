/*
 * Holds the six string fields of an Easypaisa transaction-initiation reply. Gson maps them from
 * matching JSON names, and Jackson is told to ignore unknown properties. writeToParcel writes the
 * six values in constructor order, and the private constructor reads them back in that same order
 * into non-null properties.
 */
package com.teldatec.features.payment.data.model.easypaisa

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class EasypaisaIntiateTransactionData(

    @SerializedName("responseCode")
    var responseCode: String,

    @SerializedName("responseDesc")
    var responseDesc: String,

    @SerializedName("orderId")
    var orderId: String,

    @SerializedName("storeId")
    var storeId: String,

    @SerializedName("transactionId")
    var transactionId: String,

    @SerializedName("transactionDateTime")
    var transactionDateTime: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EasypaisaIntiateTransactionData> {
        override fun createFromParcel(parcel: Parcel): EasypaisaIntiateTransactionData {
            return EasypaisaIntiateTransactionData(parcel)
        }

        override fun newArray(size: Int): Array<EasypaisaIntiateTransactionData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read is asserted with !!, so a null string in the parcel throws here. The reads must
     * follow writeToParcel's order exactly, because a swap would put one field's value into
     * another without any error.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseCode)
        parcel.writeString(responseDesc)
        parcel.writeString(orderId)
        parcel.writeString(storeId)
        parcel.writeString(transactionId)
        parcel.writeString(transactionDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

}
