/*
 * Stores one category entry from JSON (name, name_ar, id, level and url) and parcels it as three
 * strings, an int and a string.
 */
package com.jalladex.persistence.data.product.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoriesHierarchy(
    @SerializedName("name")
    val mName: String?,
    @SerializedName("name_ar")
    val mNameAr: String?,
    @SerializedName("id")
    val mId: String?,
    @SerializedName("level")
    val mLevel: Int,
    @SerializedName("url")
    val mUrl: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mName)
        out.writeString(mNameAr)
        out.writeString(mId)
        // mLevel is a non-null Int, so writeInt and readInt carry it directly, while the string
        // fields may be null.
        out.writeInt(mLevel)
        out.writeString(mUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesHierarchy> = object : Parcelable.Creator<CategoriesHierarchy> {
            override fun createFromParcel(input: Parcel): CategoriesHierarchy {
                // Reads string, string, string, int, string to mirror writeToParcel; changing
                // either side's order shifts every later field.
                return CategoriesHierarchy(input.readString(),input.readString(),input.readString(),
                    input.readInt(),input.readString())
            }
            override fun newArray(size: Int): Array<CategoriesHierarchy?> {
                return arrayOfNulls(size)
            }
        }
    }
}
