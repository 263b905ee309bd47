/*
 * Room access to the categories table: reads one row by uniqueId, inserts while replacing any
 * conflicting row, and empties the table.
 */
package com.jalladex.persistence.data.cms.categories

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity

@Dao
abstract class CategoriesDao {

    /**
     * The stored categories for uniqueId; null when there is none.
     */
    @Query("SELECT * FROM categories WHERE uniqueId = :uniqueId")
    abstract fun getData(uniqueId: String?): CategoriesEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: CategoriesEntity)

    /**
     * Removes every stored row, not only one uniqueId's.
     */
    @Query("DELETE FROM categories")
    abstract fun clearTable()
}
