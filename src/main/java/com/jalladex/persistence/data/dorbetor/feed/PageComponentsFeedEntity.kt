/*
 * Room row in table "page_components", keyed by categoryId; plainId and the stored component list
 * are optional and default to null.
 */
package com.jalladex.persistence.data.dorbetor.feed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.cms.basecms.PageComponent

@Entity(tableName = "page_components")
data class PageComponentsFeedEntity(
    @PrimaryKey
    var categoryId: String,
    var plainId: String? =null,
    var pageComponents: List<PageComponent>? = null
)
