/*
 * Room table row for the components table, keyed by uniqueId; storing a list of PageChildComponent
 * objects needs a Room type converter.
 */
package com.jalladex.persistence.data.cms.components.feed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.cms.basecms.PageChildComponent

/**
 * pageChildComponents defaults to an empty list, so a row can be built from its id alone.
 */
@Entity(tableName = "components")
data class ComponentsFeedEntity(
    @PrimaryKey
    val uniqueId: String,
    val pageChildComponents: List<PageChildComponent> = emptyList()
)
