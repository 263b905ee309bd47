/*
 * Room access to the barcode table keyed by card ID: reads return RxJava streams, while writes run
 * synchronously on the caller's thread and return counts or the new row ID.
 */
package com.jalladex.persistence.data.barcode

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Date

@Dao
abstract class BarCodeDao {
    @Insert
    abstract fun insertBarCode(barCode: SyncedBarCode): Long

    @Delete
    abstract fun deleteBarCode(barCode: SyncedBarCode):Int

    @Update
    abstract fun updateBarCode(vararg barCodes: SyncedBarCode):Int

    @Query("SELECT * FROM barcode")
    abstract fun getAllSyncedBarCodes(): Flowable<List<SyncedBarCode>>

    @Query("SELECT * FROM barcode where cardID=:cardID")
    abstract fun findBarCodeByCardID(cardID: String): Single<SyncedBarCode>

    /**
     * Only rows that expire before now are removed; rows with a null expiration never match, so
     * they stay.
     */
    @Query("DELETE FROM barcode  WHERE barCodeExpirationTime < :now")
    abstract fun clearTable(now: Date)

    @Query("DELETE FROM barcode")
    abstract fun clearDb()
}
