/*
 * Holds one category, read by Gson from the JSON keys code, id, level, name and url, and exposes
 * it through the CategoryContract getters. It also round-trips through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order, with
 * comparable stored as 1 or 0. CREATOR rebuilds instances by calling that constructor.
 */
package com.jalladex.carrefouruae.data.model.productv3

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.CategoryContract
import com.google.gson.annotations.SerializedName

/**
 * categoryType and comparable have no SerializedName, so Gson matches them by their own property
 * names.
 */
data class Category(
        val categoryType: String,
        @SerializedName("code")
        val mCode: String,
        @SerializedName("id")
        val id: String,
        val comparable: Boolean,
        @SerializedName("level")
        val mLevel: Int,
        @SerializedName("name")
        val mName: String,
        @SerializedName("url")
        val mUrl: String
) : CategoryContract,Parcelable{
    override fun getCode(): String? {
        return id
    }

    override fun getLevel(): Int {
        return mLevel
    }

    override fun getName(): String? {
        return mName
    }

    override fun getNameAr(): String?{
        return mName
    }

    override fun getUrl(): String? {
        return mUrl
    }

    override fun describeContents(): Int {
        return 0
    }

    // A missing string is read back as the text "null"
    constructor(source: Parcel) : this(
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            1 == source.readInt(),
            source.readInt(),
            source.readString().toString(),
            source.readString().toString()
    )

    /**
     * Writes the fields in declaration order, which is the order the Parcel constructor reads them
     * back; reordering either side shifts every later field.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(categoryType)
        dest.writeString(mCode)
        dest.writeString(id)
        dest.writeInt((if (comparable) 1 else 0))
        dest.writeInt(mLevel)
        dest.writeString(mName)
        dest.writeString(mUrl)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: android.os.Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
