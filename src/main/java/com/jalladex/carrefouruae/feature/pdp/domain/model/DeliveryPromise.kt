package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One way an offer can reach the customer: its type ("Express", "SLOTTED", "DEFAULT"), the promise
 * text, and a same-day cut-off when there is one.
 */
data class DeliveryPromise(
    @SerializedName("type") val type: String? = null,
    @SerializedName("promise") val promise: String? = null,
    @SerializedName("cutOff") val cutOff: DeliveryPromiseCutOff? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(promise)
        parcel.writeParcelable(cutOff, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPromise> = object : Parcelable.Creator<DeliveryPromise> {
            override fun createFromParcel(parcel: Parcel): DeliveryPromise = DeliveryPromise(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(DeliveryPromiseCutOff::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<DeliveryPromise?> = arrayOfNulls(size)
        }
    }
}
