/*
 * Holds a nullable availability flag and a nullable max count, and moves them through an Android
 * Parcel; the Parcel constructor reads them back in the same order writeToParcel writes them.
 */
package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable

class Availability(val isAvailable: Boolean? = false, val max: Int?) : Parcelable {
    constructor(source: Parcel) : this(
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeValue writes a type tag with each value, so a null flag or max comes back as null.
        writeValue(isAvailable)
        writeValue(max)
    }

    companion object CREATOR : Parcelable.Creator<Availability> {
        override fun createFromParcel(source: Parcel): Availability = Availability(source)

        override fun newArray(size: Int): Array<Availability?> = arrayOfNulls(size)
    }
}
