/*
 * Room access for the stores table: inserts one row, streams every pfxCode as a Flowable, and
 * deletes all rows.
 */
package app.store.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class StoreDao {

    @Insert
    abstract fun insertStore(sites: StoreEntity): Long?

    @Query("SELECT pfxCode FROM stores")
    abstract fun getAllPfxCode(): Flowable<List<String>>

    @Query("DELETE FROM stores")
    abstract fun clearTable()
}
