/*
 * A banner image model that can be written to and read from a Parcel. Media format, url and alt
 * text are written in that order as nullable strings, and the reader must use the same order.
 */
package com.jalladex.carrefouruae.feature.landingpages.mall.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
open class Banner (
    private val mediaFormat: String?,
    val url: String?,
    val altText: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, parcelFlag: Int) {
        out.writeString(mediaFormat)
        out.writeString(url)
        out.writeString(altText)
    }

    companion object CREATOR: Parcelable.Creator<Banner> {
        /**
         * Kotlin evaluates arguments left to right, so the three reads fill the fields in the
         * order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = Banner(parcel.readString(),parcel.readString(),parcel.readString())

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }

    }
}
