package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How an offer can be bought, by channel: the delivery indicators name who delivers it (e.g. the
 * shop's own seller for offers it fulfils).
 */
data class PurchaseIndicators(
    @SerializedName("delivery") val delivery: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(delivery)
    }

    /**
     * Named CREATOR so that Offer can read one inline with PurchaseIndicators.createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseIndicators> {
        override fun createFromParcel(parcel: Parcel): PurchaseIndicators =
            PurchaseIndicators(parcel.createStringArrayList())

        override fun newArray(size: Int): Array<PurchaseIndicators?> = arrayOfNulls(size)
    }
}
