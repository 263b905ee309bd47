package basket

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import com.google.gson.Gson
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Room's implementation of BasketDao, written out as source: the Scan & Go database keeps the one
 * current basket in `basket_info` (its id and the basket as JSON); getBasketInfo emits the stored
 * basket now and whenever the table changes, nothing while it is empty.
 */
class BasketDaoImpl(private val database: RoomDatabase) : BasketDao() {

    private val gson = Gson()

    override val getBasketInfo: Flowable<BasketResponse>? = Flowable.create({ emitter ->
        val observer = object : InvalidationTracker.Observer(arrayOf("basket_info")) {
            override fun onInvalidated(tables: Set<String>) {
                if (!emitter.isCancelled) queryBasket()?.let { emitter.onNext(it) }
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        queryBasket()?.let { emitter.onNext(it) }
    }, BackpressureStrategy.LATEST)

    private fun queryBasket(): BasketResponse? =
        database.query("SELECT basket FROM basket_info LIMIT 1", null).use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) gson.fromJson(cursor.getString(0), BasketResponse::class.java) else null
        }

    override fun insertBasketInfo(basketResponseEntity: BasketResponse): Long? {
        val values = ContentValues().apply {
            put("basketId", basketResponseEntity.basketId)
            put("basket", gson.toJson(basketResponseEntity))
        }
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val db = database.openHelper.writableDatabase
            // One basket at a time: a new basket replaces the stored one.
            db.execSQL("DELETE FROM basket_info")
            val id = db.insert("basket_info", SQLiteDatabase.CONFLICT_REPLACE, values)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    override fun clearBasketInfoTable() {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            database.openHelper.writableDatabase.execSQL("DELETE FROM basket_info")
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
