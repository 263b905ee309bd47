package com.jalladex.persistence.data.cms.components.feed

import com.jalladex.persistence.data.cms.basecms.PageChildComponent

/**
 * pageChildComponents is never null, and an entity built without children holds an empty list.
 */
data class ComponentsFeedEntity(
    val uniqueId: String,
    val pageChildComponents: List<PageChildComponent> = emptyList()
)
