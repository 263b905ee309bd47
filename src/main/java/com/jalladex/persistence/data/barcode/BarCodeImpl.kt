/*
 * Defers each synchronous DAO write into a Completable that runs on subscription, and hands the
 * DAO's reactive reads through unchanged.
 */
package com.jalladex.persistence.data.barcode

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class BarCodeImpl (private val barCodeDao: BarCodeDao) : BarCodeRepository {

    /**
     * Row IDs and counts are dropped; a failing write, such as inserting an existing card ID under
     * Room's default abort strategy, reaches the subscriber as an error.
     */
    override fun insertBarCode(barCode: SyncedBarCode): Completable = Completable.fromCallable {
        barCodeDao.insertBarCode(barCode) }




    override fun updateBarCode(vararg barCode: SyncedBarCode): Completable = Completable.fromCallable {
        barCodeDao.updateBarCode(*barCode) }


    override fun deleteBarCode(barCode: SyncedBarCode): Completable = Completable.fromCallable {
        barCodeDao.deleteBarCode(barCode) }


    override fun getAllSyncedBarCodes(): Flowable<List<SyncedBarCode>> = barCodeDao.getAllSyncedBarCodes()




    /**
     * Errors rather than emitting when no row has this card ID.
     */
    override fun findBarCodeByCardID(cardID: String): Single<SyncedBarCode> = barCodeDao.findBarCodeByCardID(cardID)




    override fun clearTable(now: Date): Completable  = Completable.fromCallable {
        barCodeDao.clearTable(now)
        true }

    override fun clearDb(): Completable = Completable.fromCallable {
        try {
            barCodeDao.clearDb()
            true
        } catch (e: Exception) {
            throw e
        }
    }
}
