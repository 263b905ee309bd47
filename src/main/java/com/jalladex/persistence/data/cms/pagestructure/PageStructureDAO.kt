package com.jalladex.persistence.data.cms.pagestructure

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalladex.persistence.data.cms.pagestructure.entity.PageStructureEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PageStructureDAO {

    /**
     * Emits the stored structure of pageId (null while there is none), and again whenever the
     * table changes.
     */
    @Query("SELECT * FROM page_structure WHERE pageId = :pageId")
    abstract fun getData(pageId: String?): Flow<PageStructureEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(entity: PageStructureEntity)
}
