/*
 * Rx contract for store storage: a code stream, plus insert and clear as Completables.
 */
package app.store.data

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

interface StoreRepository {
    fun getAllPfxCode(): Flowable<List<String>>
    fun insertStoreData(storeEntity: StoreEntity): Completable
    fun clearTable(): Completable
}
