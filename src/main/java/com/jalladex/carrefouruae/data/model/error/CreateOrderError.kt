package com.jalladex.carrefouruae.data.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One error of a refused order: its code ([subject], such as "PMV-101"), its type and the message
 * for the shopper.
 */
class CreateOrderError(
    @SerializedName("subject")
    var subject: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("message")
    var message: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Must mirror createFromParcel: subject, type, message. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subject)
        out.writeString(type)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateOrderError> {
            override fun createFromParcel(parcel: Parcel): CreateOrderError =
                CreateOrderError(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<CreateOrderError?> = arrayOfNulls(size)
        }
    }
}
