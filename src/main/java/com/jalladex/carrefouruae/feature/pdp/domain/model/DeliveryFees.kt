/*
 * Parcelable delivery-fee model whose two nullable Doubles are parceled by hand.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What a store charges to deliver an offer, and the basket value above which delivery is free.
 */
data class DeliveryFees(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("freeDeliveryThreshold") val freeDeliveryThreshold: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null amount or threshold reads back as
        // null instead of 0.
        parcel.writeValue(amount)
        parcel.writeValue(freeDeliveryThreshold)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryFees> = object : Parcelable.Creator<DeliveryFees> {
            // Reads in the order written, amount first and then freeDeliveryThreshold; swapping
            // either side swaps the values.
            override fun createFromParcel(parcel: Parcel): DeliveryFees = DeliveryFees(
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?
            )

            override fun newArray(size: Int): Array<DeliveryFees?> = arrayOfNulls(size)
        }
    }
}
