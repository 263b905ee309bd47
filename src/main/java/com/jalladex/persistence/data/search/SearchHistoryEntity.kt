/*
 * Room entity for the search_history table; each row stores a searched name with optional
 * timestamp, tab id and language.
 */
package com.jalladex.persistence.data.search

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
class SearchHistoryEntity {
    /**
     * Left null so Room generates the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    /**
     * lateinit, so it must be assigned before the entity is read or stored, or access throws.
     */
    @ColumnInfo(name = "name")
    lateinit var name: String

    @ColumnInfo(name = "timestamp")
    var timeStamp: String? = null

    @ColumnInfo(name = "tab_id")
    var tabId: String? = null

    @ColumnInfo(name = "language")
    var language: String? = null
}
