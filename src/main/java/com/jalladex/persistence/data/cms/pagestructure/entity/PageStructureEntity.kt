package com.jalladex.persistence.data.cms.pagestructure.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure

/**
 * A page's structure (its top navigation and tabs) as last fetched, kept by page id.
 */
@Entity(tableName = "page_structure")
data class PageStructureEntity(
    @PrimaryKey
    val pageId: String?,
    val pageStructure: List<PageStructure?>? = null
)
