/*
 * Holds one Gson-mapped variant option: a qualifier, a name, and string lists read from the JSON
 * keys values and hexCodes. The Parcel constructor and writeToParcel must keep the same field
 * order, because a Parcel is read back by position, not by name.
 */
package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailableProductVariants(@SerializedName("qualifier") val qualifier: String?,
                                    @SerializedName("name") val name: String?,
                                    @SerializedName("values") val value: List<String>?,
                                    @SerializedName("hexCodes") val hexCode: List<String>?):Parcelable{

    /**
     * Reads two strings, then two string lists, in write order; a null list written by
     * writeStringList comes back as null from createStringArrayList.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.createStringArrayList()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(qualifier)
        writeString(name)
        writeStringList(value)
        writeStringList(hexCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableProductVariants> = object : Parcelable.Creator<AvailableProductVariants> {
            override fun createFromParcel(source: Parcel): AvailableProductVariants = AvailableProductVariants(source)

            override fun newArray(size: Int): Array<AvailableProductVariants?> = arrayOfNulls(size)
        }
    }


}
