/*
 * Bundles three payment strings with an FtgOrderPreference so they can travel together in a
 * Parcel. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them. The nested preference is written inline rather than through writeParcelable.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.local

import android.os.Parcel
import android.os.Parcelable

data class FtgAdditionalInfo(
    val paymentRef: String,
    val paymentId: String,
    val paymentSource: String,
    val orderPreference: FtgOrderPreference
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        FtgOrderPreference.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentRef)
        parcel.writeString(paymentId)
        parcel.writeString(paymentSource)
        // No class name or null marker is written before the preference, because the Parcel
        // constructor calls FtgOrderPreference.CREATOR directly. Both sides must change together.
        orderPreference.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FtgAdditionalInfo> {
        override fun createFromParcel(parcel: Parcel): FtgAdditionalInfo {
            return FtgAdditionalInfo(parcel)
        }

        override fun newArray(size: Int): Array<FtgAdditionalInfo?> {
            return arrayOfNulls(size)
        }
    }
}
