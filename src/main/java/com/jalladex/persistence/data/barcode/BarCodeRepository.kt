/*
 * Contract for barcode storage: writes are Completables with no value, the full list is a stream
 * that can emit repeatedly, and a card ID lookup yields one row.
 */
package com.jalladex.persistence.data.barcode

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Date

interface BarCodeRepository {

    fun insertBarCode(barCode: SyncedBarCode): Completable


    fun updateBarCode(vararg barCode: SyncedBarCode): Completable


    fun deleteBarCode(barCode: SyncedBarCode): Completable


    fun getAllSyncedBarCodes(): Flowable<List<SyncedBarCode>>


    fun findBarCodeByCardID(cardID: String): Single<SyncedBarCode>


    fun clearTable(now: Date): Completable

    fun clearDb(): Completable
}
