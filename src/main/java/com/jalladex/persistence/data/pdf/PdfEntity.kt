/*
 * Room entity for one PDF entry. The name is the primary key, and every other column is nullable
 * except order.
 */
package com.jalladex.persistence.data.pdf

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TABLE_PDF)
class PdfEntity {

    /**
     * lateinit means it must be set before the entity is read or inserted, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @PrimaryKey(autoGenerate = false)
    lateinit var name: String

    @ColumnInfo(name = COLUMN_STORE_ID)
    var countryStoreID: String? = null

    @ColumnInfo(name = COLUMN_FILE)
    var file: String? = null

    @ColumnInfo(name = COLUMN_TYPE)
    var type: String? = null

    @ColumnInfo(name = COLUMN_THUMBNAIL)
    var thumbnailImage: String? = null

    @ColumnInfo(name = COLUMN_FILE_SIZE)
    var fileSize: String? = null

    /**
     * A non-null Int, so an entity whose order is never set is stored as 0.
     */
    @ColumnInfo(name = COLUMN_ORDER)
    var order: Int = 0

    @ColumnInfo(name = COLUMN_SUBTITLE)
    var subtitle: String? = null

    @ColumnInfo(name = COLUMN_CAPTION)
    var caption: String? = null

    @ColumnInfo(name = COLUMN_STARTDATE)
    var startDate: Long? = null

    @ColumnInfo(name = COLUMN_EXPIRYDATE)
    var expiryDate: Long? = null



}
