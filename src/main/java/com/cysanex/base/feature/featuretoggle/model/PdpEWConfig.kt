/*
 * Carries a Gson-mapped config of a threshold value, a terms link and an optional flutter flag,
 * and parcels it by hand. writeToParcel writes both strings and then the flag, and Creator reads
 * them back in that same order, so the two must change together.
 */
package com.cysanex.base.feature.featuretoggle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PdpEWConfig(
    @SerializedName("threshold_value")
    val thresholdValue: String?,
    @SerializedName("tnc_link")
    val tncLink: String?,
    @SerializedName("show_in_flutter")
    val showInFlutter: Boolean?
) : Parcelable {
    class Creator : android.os.Parcelable.Creator<PdpEWConfig> {
        override fun createFromParcel(parcel: Parcel): PdpEWConfig {
            return PdpEWConfig (
                thresholdValue = parcel.readString(),
                tncLink = parcel.readString(),
                // A presence flag precedes the nullable boolean value
                showInFlutter = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PdpEWConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdpEWConfig> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thresholdValue)
        out.writeString(tncLink)
        // A null flag writes only the 0 marker, true writes 1 then 1, and false writes 1 then 0,
        // so the reader consumes one or two ints.
        if (showInFlutter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showInFlutter) 1 else 0)
        }
    }
}
