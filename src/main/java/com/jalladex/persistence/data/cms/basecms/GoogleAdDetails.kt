package com.jalladex.persistence.data.cms.basecms

import android.os.Parcel
import android.os.Parcelable

/**
 * The Google ad block a CMS child may carry; the app reads none of its fields, it only keeps and
 * parcels the child that holds it.
 */
class GoogleAdDetails : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<GoogleAdDetails> {
        override fun createFromParcel(parcel: Parcel): GoogleAdDetails = GoogleAdDetails()

        override fun newArray(size: Int): Array<GoogleAdDetails?> = arrayOfNulls(size)
    }
}
