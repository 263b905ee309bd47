package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An offer's delivery information: who delivers it and its delivery promises.
 */
data class Delivery(
    @SerializedName("deliveryMode") val deliveryMode: String? = null,
    @SerializedName("deliveryPromises") val deliveryPromises: List<DeliveryPromise>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryMode)
        parcel.writeTypedList(deliveryPromises)
    }

    /**
     * Named CREATOR so that Offer can read one inline with Delivery.createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<Delivery> {
        override fun createFromParcel(parcel: Parcel): Delivery =
            Delivery(parcel.readString(), parcel.createTypedArrayList(DeliveryPromise.CREATOR))

        override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
    }
}
