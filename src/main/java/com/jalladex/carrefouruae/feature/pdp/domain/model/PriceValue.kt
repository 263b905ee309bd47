package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One price of a product page's answer (the original, a discount or the loyalty discount): the
 * value for one unit and for the minimum buying quantity, how the discount is given, and whether
 * the discount is to be shown.
 */
data class PriceValue(
    @SerializedName("value") val value: String? = null,
    @SerializedName("minBuyingValue") val minBuyingValue: String? = null,
    @SerializedName("information") val information: Information? = null,
    @SerializedName("showDiscount") val showDiscount: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(minBuyingValue)
        if (information == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            information.writeToParcel(parcel, flags)
        }
        parcel.writeValue(showDiscount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceValue> = object : Parcelable.Creator<PriceValue> {
            override fun createFromParcel(parcel: Parcel): PriceValue = PriceValue(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Information.CREATOR.createFromParcel(parcel),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )

            override fun newArray(size: Int): Array<PriceValue?> = arrayOfNulls(size)
        }
    }
}
