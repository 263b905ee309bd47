/*
 * Holds the format, image type and url of an image as three private nullable strings with no
 * getters. They can be seen only through equality, hashing, toString and parcelling.
 */
package com.jalladex.carrefouruae.personlization.model.singleSourceProduct

import android.os.Parcel
import android.os.Parcelable

class Properties(
     private val format: String?,
     private val imageType: String?,
     private val url: String?
) : Parcelable {

    /**
     * Reads format, imageType and url in the order writeToParcel writes them; a string written as
     * null is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(format)
        parcel.writeString(imageType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when all three strings match, and null matches null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Properties) return false

        if (format != other.format) return false
        if (imageType != other.imageType) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = format?.hashCode() ?: 0
        result = 31 * result + (imageType?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Properties(format=$format, imageType=$imageType, url=$url)"
    }

    companion object CREATOR : Parcelable.Creator<Properties> {
        override fun createFromParcel(parcel: Parcel): Properties {
            return Properties(parcel)
        }

        override fun newArray(size: Int): Array<Properties?> {
            return arrayOfNulls(size)
        }
    }
}
