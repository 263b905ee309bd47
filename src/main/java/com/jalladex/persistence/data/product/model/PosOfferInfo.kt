/*
 * Carries a bundle offer's service type and its list of points of service between Android
 * components through hand-written Parcelable code. writeToParcel and CREATOR must handle the two
 * fields in the same order, or each read would land on the wrong value.
 */
package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The points of service where a bundle offer holds (or does not hold) for one service type
 * ("DEFAULT", "EXPRESS", ...).
 */
data class PosOfferInfo(
    @SerializedName("serviceType") val serviceType: String? = null,
    @SerializedName("posList") val posList: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceType)
        parcel.writeStringList(posList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PosOfferInfo> = object : Parcelable.Creator<PosOfferInfo> {
            // Reads serviceType and then the list, in the order they were written; a null list
            // written by writeStringList comes back as null.
            override fun createFromParcel(parcel: Parcel): PosOfferInfo =
                PosOfferInfo(parcel.readString(), parcel.createStringArrayList())

            override fun newArray(size: Int): Array<PosOfferInfo?> = arrayOfNulls(size)
        }
    }
}
