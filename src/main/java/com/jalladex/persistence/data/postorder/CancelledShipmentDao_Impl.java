/*
 * Stores and reads the cancelled shipments of the cancelled_shipment table for the abstract DAO
 * through Room's runtime helpers. The constructor builds one insertion adapter and one shared
 * delete statement against the given database, and the write methods reuse them, each in its own
 * transaction on the caller's thread. The read instead returns a Flowable that runs its query
 * again whenever the table is written.
 */
package com.jalladex.persistence.data.postorder;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Flowable;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CancelledShipmentDao_Impl extends CancelledShipmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CancelledShipmentEntity> __insertionAdapterOfCancelledShipmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public CancelledShipmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCancelledShipmentEntity = new EntityInsertionAdapter<CancelledShipmentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE drops the stored row whose key clashes before inserting, so the returned row
        // id belongs to the new row.
        return "INSERT OR REPLACE INTO `cancelled_shipment` (`shipment_id`,`cancelled_on`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CancelledShipmentEntity entity) {
        // The shipment id goes through bindString and must not be null; cancelled_on may be null
        // and is stored as SQL NULL.
        statement.bindString(1, entity.getShipmentId());
        if (entity.getCancelledOn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCancelledOn());
        }
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cancelled_shipment WHERE shipment_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertShipment(final CancelledShipmentEntity shipment) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCancelledShipmentEntity.insertAndReturnId(shipment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int remove(final String shipmentId) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared across calls; the outer finally hands it back even when the
    // delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, shipmentId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows, 0 when the id is not stored.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CancelledShipmentEntity>> getGetCancelledShipments() {
    final String _sql = "SELECT * FROM cancelled_shipment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means no enclosing transaction; each change to cancelled_shipment runs
    // call again and emits a fresh list.
    return RxRoom.createFlowable(__db, false, new String[] {"cancelled_shipment"}, new Callable<List<CancelledShipmentEntity>>() {
      @Override
      public List<CancelledShipmentEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on every run and throw if the table lacks them.
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipment_id");
          final int _cursorIndexOfCancelledOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_on");
          // An empty table yields an empty list, never null.
          final List<CancelledShipmentEntity> _result = new ArrayList<CancelledShipmentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            final String _tmpCancelledOn;
            if (_cursor.isNull(_cursorIndexOfCancelledOn)) {
              _tmpCancelledOn = null;
            } else {
              _tmpCancelledOn = _cursor.getString(_cursorIndexOfCancelledOn);
            }
            // A NULL cancelled_on reaches the entity as null rather than an empty string.
            _result.add(new CancelledShipmentEntity(_tmpShipmentId, _tmpCancelledOn));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query serves every emission, so it is released only when the Callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
