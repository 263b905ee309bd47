/*
 * Gson model of one sub-category implementing ISubCategories, where each getter and setter reads
 * or writes the matching field directly.
 */
package com.jalladex.carrefouruae.data.model.home.subcategories

import com.google.gson.annotations.SerializedName

class SubCategories : ISubCategories {
    override fun getClpAvailability(): Boolean {
        return isClp
    }

    override fun setClpAvailability(clp: Boolean) {
        this.isClp = clp
    }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("thumbnail")
    var thumbnail: Thumbnail? = null

    @SerializedName("bgColor")
    var bgColor: String? = null

    @SerializedName("errors")
    var errors: List<Error>? = null
    var isClp: Boolean = false

    override fun getSubCategoryID(): String? {
        return id
    }

    override fun getSubCategoryName(): String? {
        return name
    }

    override fun getSubCategoryThumbnail(): Thumbnail? {
        return thumbnail
    }

    override fun getSubCategoryBgColor(): String? {
        return bgColor
    }

    override fun setSubCategoryBgColor(bgColor: String) {
        this.bgColor = bgColor
    }

    /**
     * Returns the parsed errors list, or null when none was set.
     */
    override fun getSubCategoryError(): List<Error>? = errors
}
