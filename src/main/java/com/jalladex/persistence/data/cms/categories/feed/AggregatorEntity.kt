/*
 * Room entity for table aggregator keyed by uniqueId; its CmsCategories list needs a Room type
 * converter.
 */
package com.jalladex.persistence.data.cms.categories.feed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.cms.basecms.CmsCategories

@Entity(tableName = "aggregator")
data class AggregatorEntity(
        @PrimaryKey
        val uniqueId: String,
        var aggregatorList: List<CmsCategories>? = null
)
