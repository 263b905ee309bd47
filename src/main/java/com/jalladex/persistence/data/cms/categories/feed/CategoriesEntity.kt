/*
 * Room table categories, one row per uniqueId, with nullable title, linkUrl and CmsCategories
 * list, which needs a type converter.
 */
package com.jalladex.persistence.data.cms.categories.feed

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.cms.basecms.CmsCategories

@Entity(tableName = "categories")
data class CategoriesEntity(
        @PrimaryKey
        val uniqueId: String,
        var title: String? = null,
        var linkUrl: String? = null,
        var categoriesList: List<CmsCategories>? = null
)
