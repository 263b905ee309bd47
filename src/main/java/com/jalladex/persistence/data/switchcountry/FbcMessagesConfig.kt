/*
 * Pairs two optional FbcData message blocks and makes the pair Parcelable. writeToParcel writes an
 * int before each block and, when the block is present, the block's own three strings. The private
 * constructor reads the int and then the block in that same order, so both sides must keep the
 * same layout.
 */
package com.jalladex.persistence.data.switchcountry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FbcMessagesConfig(
    @SerializedName("soldAndFulfilled") var soldAndFulfilled: FbcData? = null,
    @SerializedName("fulfilled") var fulfilled: FbcData? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable entry is prefixed with a presence flag (0 = null, 1 = present)
        val soldAndFulfilled = this.soldAndFulfilled
        if (soldAndFulfilled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            soldAndFulfilled.writeToParcel(out, flags)
        }
        val fulfilled = this.fulfilled
        if (fulfilled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fulfilled.writeToParcel(out, flags)
        }
    }

    /**
     * A flag of 0 yields null for either field; any other value, such as 1, makes FbcData's
     * CREATOR read the block's strings next.
     */
    private constructor(parcel: Parcel) : this(
        soldAndFulfilled = if (parcel.readInt() == 0) null else FbcData.CREATOR.createFromParcel(parcel),
        fulfilled = if (parcel.readInt() != 0) FbcData.CREATOR.createFromParcel(parcel) else null
    )

    companion object CREATOR : Parcelable.Creator<FbcMessagesConfig> {
        override fun createFromParcel(parcel: Parcel): FbcMessagesConfig {
            return FbcMessagesConfig(parcel)
        }

        override fun newArray(size: Int): Array<FbcMessagesConfig?> {
            return arrayOfNulls(size)
        }
    }
}
