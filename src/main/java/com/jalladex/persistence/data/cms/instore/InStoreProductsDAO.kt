/*
 * Room access to the in_store_products table, reading, replacing and deleting rows by uniqueId.
 */
package com.jalladex.persistence.data.cms.instore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.cms.instore.feed.InStoreProductsFeedEntity

@Dao
abstract class InStoreProductsDAO {

    @Query("SELECT * FROM in_store_products WHERE uniqueId = :uid")
    abstract fun getData(uid: String?): InStoreProductsFeedEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: InStoreProductsFeedEntity)

    /**
     * Deletes only the rows of uid, not the whole table; a null uid matches nothing.
     */
    @Query("DELETE FROM in_store_products WHERE uniqueId = :uid")
    abstract fun clearTable(uid: String?)
}
