/*
 * Room access to the components table: one row per uniqueId, which can be read once, inserted
 * while replacing any conflicting row, or deleted for a single uid.
 */
package com.jalladex.persistence.data.cms.components

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity

@Dao
abstract class ComponentsDao {

    /**
     * The stored children of the component uid; null when there is none.
     */
    @Query("SELECT * FROM components WHERE uniqueId = :uid")
    abstract fun getData(uid: String): ComponentsFeedEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(data: ComponentsFeedEntity)

    /**
     * Deletes only the row of uid; the others stay.
     */
    @Query("DELETE FROM components WHERE uniqueId = :uid")
    abstract fun deleteComponents(uid: String)
}
