/*
 * Holds up to four optional messages (status, delay, noApiUpdate, error), which Gson fills from
 * JSON by the SerializedName keys, and carries them in a Parcel. The Parcel constructor and
 * writeToParcel must use the same field order, because the constructor reads back exactly the
 * flags and nested messages that were written.
 */
package com.teldatec.features.postorder.data.models.orderstatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExpressOrderMessages(
    @SerializedName("status") val status: ExpressOrderMessage?,
    @SerializedName("delay") val delay: ExpressOrderMessage?,
    @SerializedName("noApiUpdate") val noApiUpdate: ExpressOrderMessage?,
    @SerializedName("error") val error: ExpressOrderMessage?
) : Parcelable {
    // Each message is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ExpressOrderMessage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ExpressOrderMessage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ExpressOrderMessage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ExpressOrderMessage.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Writes a 1 or 0 flag before each message so the reader knows whether to call the nested
     * creator. For example, when only delay is set the parcel holds 0, then 1 followed by delay's
     * data, then 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        if (delay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            delay.writeToParcel(parcel, flags)
        }
        if (noApiUpdate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            noApiUpdate.writeToParcel(parcel, flags)
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android requires this object to be named CREATOR for Parcelable. newArray returns an
     * all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ExpressOrderMessages> {
        override fun createFromParcel(parcel: Parcel): ExpressOrderMessages {
            return ExpressOrderMessages(parcel)
        }

        override fun newArray(size: Int): Array<ExpressOrderMessages?> {
            return arrayOfNulls(size)
        }
    }
}
