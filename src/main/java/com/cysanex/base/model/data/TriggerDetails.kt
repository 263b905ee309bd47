/*
 * Holds one trigger record (plain and AR-suffixed text, category, notification title and message,
 * x/y and lat/long doubles, store identifiers and a mutable image) and makes it Parcelable.
 * writeToParcel writes the sixteen properties in a fixed order, and the Parcel constructor reads
 * them back in that same order. The CREATOR companion turns a Parcel back into an instance through
 * that constructor.
 */
package com.cysanex.base.model.data

import android.os.Parcel
import android.os.Parcelable

/*
* Model class used for trigger details data
 */

data class TriggerDetails(
        val trigger: String?,
        val triggerAR: String?,
        val id: String?,
        val cat: String?,
        val catAR: String?,
        val x: Double,
        val y: Double,
        val notiTitle: String?,
        val notiMsg: String?,
        val notiTitleAR: String?,
        val notiMsgAR: String?,
        val lat: Double,
        val long: Double,
        val storeKey: String?,
        val storeId: String?,
        var image: String?
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: reordering, adding or removing a field on one side
     * only shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * This sequence is the layout the Parcel constructor depends on, so change both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trigger)
        parcel.writeString(triggerAR)
        parcel.writeString(id)
        parcel.writeString(cat)
        parcel.writeString(catAR)
        parcel.writeDouble(x)
        parcel.writeDouble(y)
        parcel.writeString(notiTitle)
        parcel.writeString(notiMsg)
        parcel.writeString(notiTitleAR)
        parcel.writeString(notiMsgAR)
        parcel.writeDouble(lat)
        parcel.writeDouble(long)
        parcel.writeString(storeKey)
        parcel.writeString(storeId)
        parcel.writeString(image)
    }

    /**
     * Zero reports no special objects, such as file descriptors, in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the Parcelable creator through a static field named CREATOR, so the
     * companion keeps that name.
     */
    companion object CREATOR : Parcelable.Creator<TriggerDetails> {
        override fun createFromParcel(parcel: Parcel): TriggerDetails {
            return TriggerDetails(parcel)
        }

        override fun newArray(size: Int): Array<TriggerDetails?> {
            return arrayOfNulls(size)
        }
    }


}
