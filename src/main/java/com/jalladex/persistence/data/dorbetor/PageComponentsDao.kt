package com.jalladex.persistence.data.dorbetor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity

@Dao
abstract class PageComponentsDao {

    /**
     * Emits the stored components of categoryId (null while none are stored), and again whenever the table changes.
     */
    @Query("SELECT * FROM page_components WHERE categoryId = :categoryId")
    abstract fun getPageComponents(categoryId: String?): LiveData<PageComponentsFeedEntity?>

    /**
     * The stored components of a tab read once; null when there are none.
     */
    @Query("SELECT * FROM page_components WHERE categoryId = :categoryId")
    abstract fun getTabsPageComponents(categoryId: String?): PageComponentsFeedEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(entity: PageComponentsFeedEntity)

    /**
     * Matches by categoryId only.
     */
    @Delete
    abstract fun delete(entity: PageComponentsFeedEntity)

    @Query("DELETE FROM page_components")
    abstract fun clearTable()
}
