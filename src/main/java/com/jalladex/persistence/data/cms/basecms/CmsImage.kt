/*
 * Carries a CMS media URL across Android parcels: writeToParcel stores the single url string, and
 * CREATOR reads it back into a new CmsImage.
 */
package com.jalladex.persistence.data.cms.basecms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A CMS picture (or video) by its URL.
 */
data class CmsImage(
    @SerializedName("url") var url: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<CmsImage> {
        /**
         * Reads exactly the one string writeToParcel wrote, so a null url comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): CmsImage = CmsImage(parcel.readString())

        override fun newArray(size: Int): Array<CmsImage?> = arrayOfNulls(size)
    }
}
