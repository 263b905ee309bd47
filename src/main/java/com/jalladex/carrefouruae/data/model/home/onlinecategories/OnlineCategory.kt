/*
 * Gson model of one online category that also acts as an ISubCategories entry, so code that
 * handles sub-categories can show it too. Its url serves as the ID, its title as the name and its
 * mediaUrl as the thumbnail.
 */
package com.jalladex.carrefouruae.data.model.home.onlinecategories

import com.jalladex.carrefouruae.data.model.home.subcategories.ISubCategories
import com.jalladex.carrefouruae.data.model.home.subcategories.SubCategories
import com.jalladex.carrefouruae.data.model.home.subcategories.Thumbnail
import com.google.gson.annotations.SerializedName

data class OnlineCategory(
    @SerializedName("children") val children: List<SubCategories>? = null,
    @SerializedName("mediaUrl") val mediaUrl: String? = null,
    @SerializedName("styleAttribute") val styleAttribute: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("bgColor") var bgColor: String? = null
) : ISubCategories {
    var contentDesc: String? = null



    /**
     * Always reports no CLP, and the setter below ignores its argument, so the flag cannot be
     * turned on for this type.
     */
    override fun getClpAvailability(): Boolean {
        return false
    }

    override fun setClpAvailability(clp: Boolean) {
    }

    override fun getSubCategoryID(): String? {
        return url
    }

    override fun getSubCategoryName(): String? {
        return title
    }

    /**
     * Wraps mediaUrl in a new Thumbnail on each call; a null mediaUrl gives null.
     */
    override fun getSubCategoryThumbnail(): Thumbnail? {
        if (mediaUrl != null) {
            return Thumbnail(mediaUrl)
        }
        return null
    }



    /**
     * Never carries errors.
     */
    override fun getSubCategoryError(): List<Error>? {
        return null
    }


    override fun getSubCategoryBgColor(): String? {
        return bgColor
    }


    override fun setSubCategoryBgColor(bgColor: String) {
        this.bgColor = bgColor
    }
}
