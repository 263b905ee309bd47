package com.jalladex.persistence.data.search

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class SearchHistoryDao {

    /**
     * The searches made in one language on one tab, newest first; a null tab matches rows stored
     * without one.
     */
    @Query(
        "SELECT * FROM search_history WHERE language = :language " +
            "AND ((:tabId IS NULL AND tab_id IS NULL) OR tab_id = :tabId) ORDER BY timestamp DESC"
    )
    abstract fun searchHistoryListByLanguage(language: String, tabId: String?): Flowable<List<SearchHistoryEntity>>

    @Query("SELECT * FROM search_history ORDER BY timestamp DESC")
    abstract fun getAllSearchHistoryList(): Flowable<List<SearchHistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSearchValue(searchHistoryEntity: SearchHistoryEntity): Long

    @Update
    abstract fun updateSearchValue(vararg searchHistoryEntity: SearchHistoryEntity): Int

    @Delete
    abstract fun deleteSearchValue(searchHistoryEntity: SearchHistoryEntity): Int

    /**
     * Removes the history of one tab; a null tab removes the rows stored without one.
     */
    @Query("DELETE FROM search_history WHERE (:tabId IS NULL AND tab_id IS NULL) OR tab_id = :tabId")
    abstract fun clearDb(tabId: String?)
}
