package com.jalladex.persistence.data.dorbetor.feed

import com.jalladex.persistence.data.cms.basecms.PageComponent

/**
 * categoryId is the only required field, and clearLocalPageComponent builds an entity from it
 * alone.
 */
data class PageComponentsFeedEntity(
    var categoryId: String,
    var plainId: String? =null,
    var pageComponents: List<PageComponent>? = null
)
