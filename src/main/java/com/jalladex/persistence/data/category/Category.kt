/*
 * Holds one category, filled by Gson from JSON or passed between Android components as a
 * Parcelable. The Parcel constructor reads values in the same order writeToParcel writes them, so
 * those two must be changed together. The CategoryContract getters return the stored fields
 * directly.
 */
package com.jalladex.persistence.data.category

import android.os.Parcel
import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.CategoryContract
import com.google.gson.annotations.SerializedName

/**
 * Model that represents category
 *
 * */
data class Category(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val mName: String?,
    @SerializedName("name_ar") val mNameAr: String?,
    val productId: String?,
    @SerializedName("url") val categoryUrl: String?,
    @SerializedName("level") val mLevel: Int?
) :
    CategoryContract {

    /**
     * Reads five strings and then the level, matching the write order. A null level becomes null
     * here instead of failing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun getCode(): String? {
        return id
    }

    override fun getLevel(): Int {
        // Throws NullPointerException when level is null, for example when the JSON had no "level"
        // key.
        return mLevel!!
    }

    override fun getName(): String? {
        return mName
    }

    override fun getNameAr(): String? {
        return mNameAr
    }

    override fun getUrl(): String? {
        return categoryUrl
    }

    /**
     * Any language other than "ar" selects the English name. If the chosen name is null, the
     * literal "en" is returned. For example, "ar" with a null mNameAr gives "en".
     */
    fun getLocalLanguageName(language: String?): String {
        return if ("ar" == language) {
            if (mNameAr != null) mNameAr else "en"
        } else if (mName != null) mName else "en"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(mName)
        dest.writeString(mNameAr)
        dest.writeString(productId)
        dest.writeString(categoryUrl)
        // writeValue keeps a null level, so readValue in the constructor can return it as null.
        dest.writeValue(mLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
