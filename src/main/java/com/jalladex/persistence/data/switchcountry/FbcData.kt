/*
 * Holds three nullable message strings that Gson fills from JSON and that can pass between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the private
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.jalladex.persistence.data.switchcountry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FbcData(
    @SerializedName("title") var title: String? = null,
    @SerializedName("staticDesc") var staticDesc: String? = null,
    @SerializedName("dynDesc") var dynDesc: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so a null field comes back as null from readString.
        out.writeString(title)
        out.writeString(staticDesc)
        out.writeString(dynDesc)
    }

    private constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        staticDesc = parcel.readString(),
        dynDesc = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<FbcData> {
        override fun createFromParcel(parcel: Parcel): FbcData {
            return FbcData(parcel)
        }

        override fun newArray(size: Int): Array<FbcData?> {
            return arrayOfNulls(size)
        }
    }
}
