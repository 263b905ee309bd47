/*
 * Holds the payload of a transaction-initiation reply as six strings, mapped from JSON by Gson
 * names, with Jackson set to ignore unknown keys, and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in constructor order and CREATOR reads them back in
 * that same order, so both lists must change together.
 */
package com.teldatec.features.payment.data.model.easypaisa

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class MpesaInitiateTransactionData(
    @SerializedName("responseCode") var responseCode : String,
    @SerializedName("responseDesc") var responseDesc : String,
    @SerializedName("orderId") var orderId : String,
    @SerializedName("paybill") var paybill : String,
    @SerializedName("amount") var amount : String,
    @SerializedName("accountNum") var accountNum : String
):Parcelable{

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<MpesaInitiateTransactionData> = object : Parcelable.Creator<MpesaInitiateTransactionData> {
            override fun createFromParcel(parcel: Parcel): MpesaInitiateTransactionData {
                // Arguments are filled positionally from the parcel, and every readString is
                // forced non-null with !!, so a parcel carrying a null string throws
                // NullPointerException here.
                return MpesaInitiateTransactionData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MpesaInitiateTransactionData?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: responseCode first, accountNum last, matching the reads in
     * CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(responseCode)
        out.writeString(responseDesc)
        out.writeString(orderId)
        out.writeString(paybill)
        out.writeString(amount)
        out.writeString(accountNum)
    }
}
