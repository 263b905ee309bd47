package com.jalladex.persistence.data.cms.categories

import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity

/**
 * The category tree as last fetched, kept on the device by its unique id.
 */
interface CategoriesRepository {

    fun getCmsComponent(uniqueId: String?): CategoriesEntity?

    fun clearDb()

    fun insertCmsComponent(cmsComponent: CategoriesEntity)
}
