/*
 * Parcelable model of a page component: timestamps, names, page and slot placement, paragraph
 * text, flags and optional MediaData. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, because Parcel reads are positional. Booleans are sent as ints, and
 * the nullable MediaData is preceded by a presence marker. CREATOR exposes the Creator to the
 * Android framework.
 */
package com.jalladex.persistence.data.service

import android.os.Parcel
import android.os.Parcelable

data class Component(
    val creationtime: String? = null,
    var mediaData : MediaData? = null,
    val modifiedtime: String? = null,
    val name: String? = null,
    val nameLoc: String? = null,
    val pageId: String? = null,
    val paragraphContent: String? = null,
    val pk: String? = null,
    val position: Int = 0,
    val restricted: Boolean = false,
    val slotId: String? = null,
    val subtitle: String? = null,
    val typeCode: String? = null,
    val uid: String? = null,
    val visible: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(creationtime)
        // Writes 0 when there is no media, or else 1 followed by MediaData's own fields. The
        // reader checks this marker before delegating to MediaData.CREATOR.
        if(mediaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mediaData!!.writeToParcel(out, flags)
        }
        out.writeString(modifiedtime)
        out.writeString(name)
        out.writeString(nameLoc)
        out.writeString(pageId)
        out.writeString(paragraphContent)
        out.writeString(pk)
        out.writeInt(position)
        // Writes 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if(restricted) 1 else 0)
        out.writeString(slotId)
        out.writeString(subtitle)
        out.writeString(typeCode)
        out.writeString(uid)
        out.writeInt(if(visible) 1 else 0)
    }

    class Creator(): Parcelable.Creator<Component> {
        /**
         * Arguments are evaluated left to right in the same order they were written, so, for
         * example, position is read right after pk.
         */
        override fun createFromParcel(parcel: Parcel): Component = Component(
            parcel.readString(),
            if (parcel.readInt() == 0) null else MediaData.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Component?> = arrayOfNulls(size)

    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable machinery looks for
         * it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Component> = Creator()
    }
}
