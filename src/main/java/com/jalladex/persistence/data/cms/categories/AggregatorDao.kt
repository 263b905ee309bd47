package com.jalladex.persistence.data.cms.categories

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity

@Dao
abstract class AggregatorDao {

    /**
     * Emits the stored row for uniqueId, and again whenever the table changes.
     */
    @Query("SELECT * FROM aggregator WHERE uniqueId = :uniqueId")
    abstract fun getData(uniqueId: String?): LiveData<AggregatorEntity>

    /**
     * The stored row for uniqueId read once; null when there is none.
     */
    @Query("SELECT * FROM aggregator WHERE uniqueId = :uniqueId")
    abstract fun getPlainData(uniqueId: String?): AggregatorEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: AggregatorEntity)

    @Query("DELETE FROM aggregator")
    abstract fun clearTable()
}
