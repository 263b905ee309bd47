/*
 * Keeps the quantities the customer picked in product_quantity for ProductQuantityDao, keyed by
 * three strings: product, delivery promise and offer. Inserts write over an existing row, remove
 * deletes only the row matching all three keys, clearAll empties the table, and the read is a
 * Kotlin Flow that sends the whole table again after every change. The adapter and the two delete
 * statements are made once in the constructor and shared by all calls, and every write runs
 * synchronously in its own transaction.
 */
package com.jalladex.persistence.data.product.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The product quantities' table (product_quantity): one row per product, delivery promise and
 * offer, written over on a repeated insert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductQuantityDao_Impl implements ProductQuantityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductQuantityEntity> __insertionAdapterOfProductQuantityEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public ProductQuantityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductQuantityEntity = new EntityInsertionAdapter<ProductQuantityEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `product_quantity` (`product_id`,`quantity`,`delivery_promise`,`offer_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProductQuantityEntity entity) {
        // Product id, delivery promise and offer id are bound with bindString, so none of them may
        // be null; only the quantity may.
        statement.bindString(1, entity.getProductId());
        if (entity.getQuantity() == null) {
          statement.bindNull(2);
        } else {
          // The quantity is a Double, so a weighed amount such as 0.75 keeps its fraction.
          statement.bindDouble(2, entity.getQuantity());
        }
        statement.bindString(3, entity.getDeliveryPromise());
        statement.bindString(4, entity.getOfferId());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM product_quantity";
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM product_quantity where product_id=? and delivery_promise=? and offer_id=?";
      }
    };
  }

  // The whole list is written in one transaction: if any row fails, none are kept, and an empty
  // list commits nothing.
  @Override
  public void insertAll(final List<ProductQuantityEntity> blog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound to the same compiled statement and executed in turn.
      __insertionAdapterOfProductQuantityEntity.insert(blog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ProductQuantityEntity blog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductQuantityEntity.insert(blog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The deleted row count is discarded, so clearAll gives no sign of how many rows it
        // removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void remove(final String productId, final String deliveryPromise, final String offerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    // All three keys must match exactly; the same product under another offer or delivery promise
    // stays stored.
    _stmt.bindString(1, productId);
    _stmt.bindString(2, deliveryPromise);
    _stmt.bindString(3, offerId);
    try {
      __db.beginTransaction();
      try {
        // Removing a row that does not exist is not an error and changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public Flow<List<ProductQuantityEntity>> getGetAllPersistedProductQuantity() {
    final String _sql = "SELECT * FROM product_quantity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Collecting the Flow runs the query once, then again whenever product_quantity is invalidated
    // by any of the writes above.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"product_quantity"}, new Callable<List<ProductQuantityEntity>>() {
      @Override
      @NonNull
      public List<ProductQuantityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfDeliveryPromise = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_promise");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
          // An empty table gives an empty list.
          final List<ProductQuantityEntity> _result = new ArrayList<ProductQuantityEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL quantity is read back as null, not 0, so an unset quantity stays distinct
            // from a zero one.
            final Double _quantity = _cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getDouble(_cursorIndexOfQuantity);
            _result.add(new ProductQuantityEntity(
                _cursor.getString(_cursorIndexOfProductId),
                _quantity,
                _cursor.getString(_cursorIndexOfDeliveryPromise),
                _cursor.getString(_cursorIndexOfOfferId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query is reused by every run of call, so it is released only when the
        // Callable is collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to a String or a Double.
    return Collections.emptyList();
  }
}
