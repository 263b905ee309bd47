package com.jalladex.carrefouruae.data.model.home.subcategories

/**
 * A home sub category as the category rows show it, whichever response it came in (SubCategories,
 * an OnlineCategory): its id, name, thumbnail, background colour, errors and whether it opens a
 * CLP page.
 */
interface ISubCategories {
    fun getClpAvailability(): Boolean

    fun setClpAvailability(clp: Boolean)

    fun getSubCategoryID(): String?

    fun getSubCategoryName(): String?

    fun getSubCategoryThumbnail(): Thumbnail?

    fun getSubCategoryError(): List<Error>?

    fun getSubCategoryBgColor(): String?

    fun setSubCategoryBgColor(bgColor: String)
}
