/*
 * Pairs WalletTransactionMetaData with MpesaTransactionData for the status reply, both optional
 * with a null default. It parcels them with the same flag-then-fields layout as the initiation
 * wrapper. As a data class it gains equals, hashCode and copy over meta and data, but unlike that
 * wrapper it does not implement AcceptableResponse.
 */
package com.teldatec.features.payment.data.model.mpesa

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.teldatec.features.payment.data.model.easypaisa.WalletTransactionMetaData

data class MpesaTransactionResponse (
    @SerializedName("meta") var meta : WalletTransactionMetaData? = null,
    @SerializedName("data") var data : MpesaTransactionData? = null
) : Parcelable {

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<MpesaTransactionResponse> = object : Parcelable.Creator<MpesaTransactionResponse> {
            // As in the initiation wrapper, any non-zero flag counts as present for both parts.
            override fun createFromParcel(parcel: Parcel): MpesaTransactionResponse {
                // Each nested object is preceded by a presence flag written in writeToParcel
                return MpesaTransactionResponse(
                    if (parcel.readInt() == 0) null else WalletTransactionMetaData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) MpesaTransactionData.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<MpesaTransactionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flag order, meta then data, must match createFromParcel. For example, with both parts
     * null only two 0 ints are written, and they read back as MpesaTransactionResponse(null,
     * null).
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (meta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meta!!.writeToParcel(out, flags)
        }
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }
    }
}
