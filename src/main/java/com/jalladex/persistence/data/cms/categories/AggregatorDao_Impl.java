/*
 * Implements AggregatorDao over the aggregator table, where each row holds a uniqueId and its
 * aggregatorList as one converted string. insert uses INSERT OR REPLACE inside a transaction, and
 * clearTable deletes every row with a reused prepared statement. Both lookups read only the first
 * matching row through __readEntity. getData wraps that read in LiveData that reruns whenever the
 * table is invalidated, while getPlainData reads once on the calling thread.
 */
package com.jalladex.persistence.data.cms.categories;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalladex.persistence.Converters;
import com.jalladex.persistence.data.cms.basecms.CmsCategories;
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AggregatorDao_Impl extends AggregatorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AggregatorEntity> __insertionAdapterOfAggregatorEntity;

  // One instance converts both ways: list to string on insert, and string to list on read.
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AggregatorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAggregatorEntity = new EntityInsertionAdapter<AggregatorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `aggregator` (`uniqueId`,`aggregatorList`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AggregatorEntity entity) {
        statement.bindString(1, entity.getUniqueId());
        // A null converted string is bound as SQL NULL in column 2.
        final String _tmp = __converters.fromCmsCategoriesList(entity.getAggregatorList());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM aggregator";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AggregatorEntity entity) {
    // The row is committed only if setTransactionSuccessful is reached before endTransaction, so a
    // throwing insert rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregatorEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so the shared statement stays reusable even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<AggregatorEntity> getData(final String uniqueId) {
    final String _sql = "SELECT * FROM aggregator WHERE uniqueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uniqueId binds NULL, and uniqueId = NULL is never true in SQL, so the lookup yields
    // null.
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    // The callable reruns outside a transaction each time the aggregator table changes while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"aggregator"}, false, new Callable<AggregatorEntity>() {
      @Override
      @Nullable
      public AggregatorEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readEntity(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The query object serves every rerun and goes back to the pool only when the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AggregatorEntity getPlainData(final String uniqueId) {
    final String _sql = "SELECT * FROM aggregator WHERE uniqueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    // Both the cursor and the statement are released in finally, whether or not reading throws.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __readEntity(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private AggregatorEntity __readEntity(final Cursor _cursor) {
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
    final int _cursorIndexOfAggregatorList = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregatorList");
    // Column indexes are checked first, so a missing column throws even on an empty result; no row
    // gives null, and rows after the first are ignored.
    if (!_cursor.moveToFirst()) {
      return null;
    }
    final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
    // A NULL column reaches the converter as null.
    final String _tmp = _cursor.isNull(_cursorIndexOfAggregatorList) ? null : _cursor.getString(_cursorIndexOfAggregatorList);
    final List<CmsCategories> _tmpAggregatorList = __converters.toCmsCategoriesList(_tmp);
    return new AggregatorEntity(_tmpUniqueId, _tmpAggregatorList);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Converters is built inside this class, so the database needs no converter supplied to it.
    return Collections.emptyList();
  }
}
