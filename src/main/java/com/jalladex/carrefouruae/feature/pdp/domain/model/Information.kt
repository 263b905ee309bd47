package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a discount is given: its type ("PERCENTAGE" or "Direct"), the amount (a percentage or a sum
 * of money) and when it ends (e.g. "06/30/2025, 11:59:59 PM").
 */
data class Information(
    @SerializedName("type") val type: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("endTime") val endTime: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeValue(amount)
        parcel.writeString(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Information> = object : Parcelable.Creator<Information> {
            override fun createFromParcel(parcel: Parcel): Information = Information(
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
        }
    }
}
