package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract

/**
 * One picture of a product: its URL, the format it is cut for ("pdp", "pdpPreview",
 * "plpThumbnail", ...) and its type ("gallery", ...).
 */
data class Image(
    @SerializedName("url") val url: String? = null,
    @SerializedName("format") val format: String? = null,
    @SerializedName("imageType") val imageType: String? = null
) : ProductGalleryContract, Parcelable {

    /**
     * The gallery shows the picture at its URL.
     */
    override val image: String?
        get() = url

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(format)
        parcel.writeString(imageType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image =
                Image(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
