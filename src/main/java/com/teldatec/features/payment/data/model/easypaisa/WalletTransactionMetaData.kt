/*
 * Carries a code and message pair that both response wrappers use as their meta part. They
 * delegate its parceling to the writeToParcel and CREATOR here, so this class's field order also
 * governs their parcel layout.
 */
package com.teldatec.features.payment.data.model.easypaisa

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class WalletTransactionMetaData(
    @SerializedName("code")
    var code: String,
    @SerializedName("message")
    var message: String
) : Parcelable {

    companion object  {
        @JvmField val CREATOR: Parcelable.Creator<WalletTransactionMetaData> = object : Parcelable.Creator<WalletTransactionMetaData> {
            override fun createFromParcel(parcel: Parcel): WalletTransactionMetaData {
                // Reads code then message, the order writeToParcel uses. A null string fails the
                // !! check with a NullPointerException.
                return WalletTransactionMetaData(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WalletTransactionMetaData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings are written without a flag, which relies on the non-null field types.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(message)
    }
}
