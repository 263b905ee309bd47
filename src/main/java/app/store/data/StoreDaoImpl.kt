package app.store.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Room's implementation of StoreDao, written out as source: the `stores` table of the Scan & Go
 * database; getAllPfxCode emits again whenever the table changes.
 */
class StoreDaoImpl(private val database: RoomDatabase) : StoreDao() {

    override fun insertStore(sites: StoreEntity): Long? {
        val values = ContentValues().apply {
            if (sites.id != 0) put("id", sites.id)
            put("storeName", sites.storeName)
            put("pfxCode", sites.pfxCode)
        }
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = database.openHelper.writableDatabase.insert("stores", SQLiteDatabase.CONFLICT_ABORT, values)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    override fun getAllPfxCode(): Flowable<List<String>> = Flowable.create({ emitter ->
        val observer = object : InvalidationTracker.Observer(arrayOf("stores")) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) emitter.onNext(queryPfxCodes())
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(queryPfxCodes())
    }, BackpressureStrategy.LATEST)

    private fun queryPfxCodes(): List<String> {
        val result = ArrayList<String>()
        database.query("SELECT pfxCode FROM stores", null).use { cursor ->
            while (cursor.moveToNext()) {
                // A null column reads as null in Room's generated code for a non-null String list,
                // which would fail later; rows without a code are left out.
                if (!cursor.isNull(0)) result.add(cursor.getString(0))
            }
        }
        return result
    }

    override fun clearTable() {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            database.openHelper.writableDatabase.execSQL("DELETE FROM stores")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
