/*
 * A store's unit count for an offer, read by Gson and carried through a Parcel; null means the
 * answer had no count.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How many units of an offer a store holds.
 */
data class Quantity(
    @SerializedName("value") val value: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps null distinct from zero, and createFromParcel reads the value back the
        // same way.
        parcel.writeValue(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quantity> = object : Parcelable.Creator<Quantity> {
            override fun createFromParcel(parcel: Parcel): Quantity =
                Quantity(parcel.readValue(Int::class.java.classLoader) as Int?)

            override fun newArray(size: Int): Array<Quantity?> = arrayOfNulls(size)
        }
    }
}
