/*
 * Lets a CMS text and its colour travel in an Android parcel: writeToParcel writes text and then
 * textColor, and CREATOR reads them back in that order.
 */
package com.jalladex.persistence.data.cms.basecms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A CMS text with the colour it is drawn in.
 */
data class CmsTextAttr(
    @SerializedName("text") var text: String? = null,
    @SerializedName("textColor") var textColor: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(textColor)
    }

    companion object CREATOR : Parcelable.Creator<CmsTextAttr> {
        /**
         * The reads must follow the write order, text first; swapping them would put the colour
         * into text.
         */
        override fun createFromParcel(parcel: Parcel): CmsTextAttr =
            CmsTextAttr(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<CmsTextAttr?> = arrayOfNulls(size)
    }
}
