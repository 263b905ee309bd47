package com.jalladex.persistence.data.checkout.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A variant the customer picked for a product (e.g. "Size": "XL").
 */
data class SelectedVariants(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null
) : Parcelable {

    /** A variant is shown only with both its name and its value. */
    fun isValidVariant(): Boolean = !name.isNullOrEmpty() && !value.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<SelectedVariants> {
        override fun createFromParcel(parcel: Parcel): SelectedVariants =
            SelectedVariants(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SelectedVariants?> = arrayOfNulls(size)
    }
}
