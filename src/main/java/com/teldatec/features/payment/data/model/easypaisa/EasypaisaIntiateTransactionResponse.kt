/*
 * Pairs an optional meta block with optional transaction data, mapped by Gson from "meta" and
 * "data", and implements AcceptableResponse. When parceled, each nested object is written as a 1
 * followed by its own fields, or as a lone 0 when it is null. The private constructor checks these
 * flags meta first and passes the following bytes to the matching nested CREATOR.
 */
package com.teldatec.features.payment.data.model.easypaisa

import android.os.Parcel
import android.os.Parcelable

import com.jalladex.persistence.data.base.AcceptableResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
class EasypaisaIntiateTransactionResponse() : Parcelable, AcceptableResponse {

    @SerializedName("meta")
    var meta: WalletTransactionMetaData? = null

    @SerializedName("data")
    var data: EasypaisaIntiateTransactionData? = null

    /**
     * Sets both parts directly. The no-argument primary constructor leaves both of them null.
     */
    constructor(meta: WalletTransactionMetaData?, data: EasypaisaIntiateTransactionData?) : this() {
        this.meta = meta
        this.data = data
    }

    private constructor(parcel: Parcel) : this() {
        // Each nested object is preceded by a presence flag
        meta = if (parcel.readInt() == 0) null else WalletTransactionMetaData.CREATOR.createFromParcel(parcel)
        // This test is the inverse of the meta line's but means the same thing: 0 yields null, and
        // any other value parses the data that follows.
        data = if (parcel.readInt() != 0) EasypaisaIntiateTransactionData.CREATOR.createFromParcel(parcel) else null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying each var property into a local lets Kotlin smart-cast it, so the null check and
        // the write see the same value.
        val meta = this.meta
        if (meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, flags)
        }
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EasypaisaIntiateTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): EasypaisaIntiateTransactionResponse {
            return EasypaisaIntiateTransactionResponse(parcel)
        }

        override fun newArray(size: Int): Array<EasypaisaIntiateTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
