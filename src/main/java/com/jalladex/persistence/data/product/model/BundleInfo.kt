/*
 * Describes a bundle parsed by Gson: a quantity, a mix-and-match flag, a SKU list, and enabled and
 * disabled PosOfferInfo lists. writeToParcel flattens it and CREATOR rebuilds it by reading the
 * same sequence, handing each PosOfferInfo to that type's own parcel code.
 */
package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class BundleInfo(
    @SerializedName("quantity")
    val quantity: String? = null,
    @SerializedName("mixAndMatch")
    val mixAndMatch: Boolean = false,
    @SerializedName("skus")
    val skus: List<String> = emptyList(),
    @SerializedName("enabledPOS")
    val enabledPOS: List<PosOfferInfo> = emptyList(),
    @SerializedName("disabledPOS")
    val disabledPOS: List<PosOfferInfo> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(quantity)
        // The flag is written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (mixAndMatch) 1 else 0)
        out.writeStringList(skus)
        // Each offer list is prefixed with its size so the reader knows how many PosOfferInfo
        // records to consume; two enabled offers write 2, then both records.
        out.writeInt(enabledPOS.size)
        enabledPOS.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(disabledPOS.size)
        disabledPOS.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleInfo> = object : Parcelable.Creator<BundleInfo> {
            override fun createFromParcel(input: Parcel): BundleInfo {
                // Kotlin evaluates arguments left to right, so these reads follow the write order
                // exactly.
                return BundleInfo(
                    input.readString(),
                    input.readInt() != 0,
                    input.createStringArrayList()!!,
                    (0 until input.readInt()).map { PosOfferInfo.CREATOR.createFromParcel(input) },
                    (0 until input.readInt()).map { PosOfferInfo.CREATOR.createFromParcel(input) })

            }
            override fun newArray(size: Int): Array<BundleInfo?> {
                return arrayOfNulls(size)
            }

        }
    }
}
