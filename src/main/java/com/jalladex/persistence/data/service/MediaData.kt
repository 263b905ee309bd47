/*
 * Holds one optional media URL and lets it pass between Android components as a Parcelable.
 */
package com.jalladex.persistence.data.service

import android.os.Parcel
import android.os.Parcelable

data class MediaData(var url: String? = null) : Parcelable {
    /**
     * Reads the url in the same order writeToParcel writes it, so a null url comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaData> = object : Parcelable.Creator<MediaData> {
            override fun createFromParcel(source: Parcel): MediaData = MediaData(source)
            override fun newArray(size: Int): Array<MediaData?> = arrayOfNulls(size)
        }
    }
}
