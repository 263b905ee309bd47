package com.jalladex.persistence.data.cms.categories.feed

import com.jalladex.persistence.data.cms.basecms.CmsCategories

/**
 * Only uniqueId is required; the mutable fields default to null.
 */
data class CategoriesEntity(
        val uniqueId: String,
        var title: String? = null,
        var linkUrl: String? = null,
        var categoriesList: List<CmsCategories>? = null
)
