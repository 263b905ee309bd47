/*
 * Holds one message in two language variants, read from the JSON keys "ar" and "en", and can be
 * passed through a Parcel. ar is written before en and read back in that same order.
 */
package com.teldatec.features.postorder.data.models.orderstatus

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExpressOrderMessage(
    @SerializedName("ar")
    val ar: String?,

    @SerializedName("en")
    val en: String?
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(ar)
            writeString(en)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpressOrderMessage> {
            override fun createFromParcel(parcel: Parcel): ExpressOrderMessage {
                // The two readString calls run left to right, so the first fills ar and the second
                // fills en, matching the write order in writeToParcel.
                return ExpressOrderMessage(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ExpressOrderMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
