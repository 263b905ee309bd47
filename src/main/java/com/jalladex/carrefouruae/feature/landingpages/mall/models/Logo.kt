/*
 * A shop logo holding alt text and an image url that can be sent through a Parcel. Both fields are
 * written and read as nullable strings in the same order.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class Logo (
    private val altText: String?,
    val url: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.writeString(altText)
        out.writeString(url)
    }

    companion object CREATOR: Parcelable.Creator<Logo> {
        /**
         * The reads run left to right, so alt text comes first and url second, as written.
         */
        override fun createFromParcel(parcel: Parcel) = Logo(parcel.readString(),parcel.readString())

        override fun newArray(size: Int): Array<Logo?> {
            return arrayOfNulls(size)
        }

    }

}
