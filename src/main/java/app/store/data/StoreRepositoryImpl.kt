/*
 * Adapts StoreDao to the repository contract. The blocking insert and delete are wrapped in
 * Completable.fromCallable, so each runs only when subscribed and on the subscriber's scheduler.
 */
package app.store.data

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class StoreRepositoryImpl(private val storeDao: StoreDao) : StoreRepository {
    override fun getAllPfxCode(): Flowable<List<String>> =
        storeDao.getAllPfxCode()

    override fun clearTable(): Completable = Completable.fromCallable {
        storeDao.clearTable()
        // Completable ignores the callable's return value and only signals completion or error.
        true
    }
    override fun insertStoreData(storeEntity: StoreEntity): Completable = Completable.fromCallable {
        storeDao.insertStore(
            storeEntity
        )
    }
}
