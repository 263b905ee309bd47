/*
 * Wraps the initiation reply as an optional meta part and an optional data part, and is typed as
 * an AcceptableResponse as well as a Parcelable. In the parcel, each part is an int presence flag
 * followed, when present, by that object's own fields. createFromParcel reads each flag and hands
 * the rest to the nested CREATOR, meta before data.
 */
package com.teldatec.features.payment.data.model.easypaisa

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.base.AcceptableResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
class MpesaIntiateTransactionResponse (
    @SerializedName("meta") var meta : WalletTransactionMetaData? = null,
    @SerializedName("data") var data : MpesaInitiateTransactionData? = null
):AcceptableResponse, Parcelable{

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<MpesaIntiateTransactionResponse> = object : Parcelable.Creator<MpesaIntiateTransactionResponse> {
            // Both flags treat any non-zero value as present, although writeToParcel only ever
            // writes 1.
            override fun createFromParcel(parcel: Parcel): MpesaIntiateTransactionResponse {
                // Each nested object is preceded by a presence flag written in writeToParcel
                return MpesaIntiateTransactionResponse(
                    if (parcel.readInt() == 0) null else WalletTransactionMetaData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) MpesaInitiateTransactionData.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<MpesaIntiateTransactionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The !! after the null check is needed because meta is a mutable var, which Kotlin cannot
        // smart-cast. The nested fields are written inline with no class name, so the reader must
        // already know each type.
        if (meta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meta!!.writeToParcel(out, flags)
        }
        // Example: meta present and data null writes 1, code, message, then 0. Reading consumes
        // the 1, the two strings and the 0 in the same order.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }
    }
}
