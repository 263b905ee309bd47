/*
 * Holds a transaction status payload of six strings plus an amount. Unlike the initiation payload,
 * amount is a Double, written with writeDouble after the strings, and the class has Gson names but
 * no Jackson ignore-unknown setting. Parceling is positional, so writeToParcel and CREATOR must
 * list the fields in the same order.
 */
package com.teldatec.features.payment.data.model.mpesa

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MpesaTransactionData (
    @SerializedName("status") var status : String,
    @SerializedName("txnCode") var txnCode : String,
    @SerializedName("msisdnId") var msisdnId : String,
    @SerializedName("msisdnIdNum") var msisdnIdNum : String,
    @SerializedName("orderId") var orderId : String,
    @SerializedName("invoiceId") var invoiceId : String,
    @SerializedName("amount") var amount : Double
) : Parcelable {

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<MpesaTransactionData> = object : Parcelable.Creator<MpesaTransactionData> {
            override fun createFromParcel(parcel: Parcel): MpesaTransactionData {
                // The six strings are read first and the double last, mirroring writeToParcel. Any
                // other order would misalign every later field.
                return MpesaTransactionData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<MpesaTransactionData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(txnCode)
        out.writeString(msisdnId)
        out.writeString(msisdnIdNum)
        out.writeString(orderId)
        out.writeString(invoiceId)
        // The amount goes last as a raw double, so CREATOR's final readDouble picks it up after
        // the six strings.
        out.writeDouble(amount)
    }
}
