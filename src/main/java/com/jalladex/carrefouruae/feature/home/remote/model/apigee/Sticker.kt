/*
 * Holds one sticker record read from JSON and exposes it through StickerContract. It can also be
 * passed through an Android Parcel. Jackson ignores unknown JSON fields, and Gson maps each key to
 * its m-prefixed property. The Parcel constructor and writeToParcel handle the same six strings in
 * the same order: code, endDate, name, description, stickerType, startDate.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.carrefouruae.feature.pdp.domain.contract.StickerContract
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

@JsonIgnoreProperties(ignoreUnknown = true)
data class Sticker(
    @SerializedName("code")
    val mCode: String? = null,
    @SerializedName("endDate")
    val mEndDate: String? = null,
    @SerializedName("name")
    val mName: String? = null,
    @SerializedName("description")
    val mDescription: String? = null,
    @SerializedName("stickerType")
    val mStickerType: String? = null,
    @SerializedName("startDate")
    val mStartDate: String? = null
) : StickerContract, Parcelable {

    /**
     * Values are read by position, so this order must match writeToParcel exactly; otherwise each
     * value lands in the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Throws NullPointerException when the JSON had no code, and name behaves the same way; type
     * is the only contract value allowed to be null.
     */
    override val code: String get() = mCode!!

    override val name: String get() = mName!!

    override val type: String? get() = mStickerType


    /**
     * Android's Parcelable mechanism looks up the static CREATOR field, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<Sticker> {
        override fun createFromParcel(parcel: Parcel): Sticker {
            return Sticker(parcel)
        }

        override fun newArray(size: Int): Array<Sticker?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mCode)
        parcel.writeString(mEndDate)
        parcel.writeString(mName)
        parcel.writeString(mDescription)
        parcel.writeString(mStickerType)
        parcel.writeString(mStartDate)
    }
}
