package com.jalladex.persistence.data.cms.categories.feed

import com.jalladex.persistence.data.cms.basecms.CmsCategories

/**
 * aggregatorList is null when unset, distinct from an empty list.
 */
data class AggregatorEntity(
        val uniqueId: String,
        var aggregatorList: List<CmsCategories>? = null
)
