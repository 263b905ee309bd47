/*
 * Runs the search-history DAO on Room. The constructor prepares the insert, update, delete and
 * clear statements once for this database. Each write method runs its statement inside a
 * transaction that commits only when setTransactionSuccessful is reached, so a statement that
 * throws is rolled back by endTransaction. The two reads bind their arguments into a pooled
 * RoomSQLiteQuery and pass it to query, which returns a Flowable that reruns the SELECT each time
 * search_history changes and turns every row into a SearchHistoryEntity. The adapters and clearDb
 * share bindNullable to bind optional text.
 */
package com.jalladex.persistence.data.search;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * The search history's table (search_history): the terms searched, per language and tab, newest
 * first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl extends SearchHistoryDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting an entity whose id already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __deletionAdapterOfSearchHistoryEntity;

  // Binds the id twice, once as the new value and once in the WHERE clause, so an update rewrites
  // every column of the row with the same id.
  private final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __updateAdapterOfSearchHistoryEntity;

  // Compiled once and reused; clearDb must release each statement it acquires so the next call can
  // have it.
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  public SearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`id`,`name`,`timestamp`,`tab_id`,`language`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryEntity entity) {
        // getId is boxed, so a null id is bound as SQL NULL instead of being unboxed.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The name is bound without a null check, so an entity must carry a name before it can be
        // written.
        statement.bindString(2, entity.getName());
        bindNullable(statement, 3, entity.getTimeStamp());
        bindNullable(statement, 4, entity.getTabId());
        bindNullable(statement, 5, entity.getLanguage());
      }
    };
    this.__deletionAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by id alone; the entity's other fields play no part.
        return "DELETE FROM `search_history` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryEntity entity) {
        // With a null id the clause becomes id = NULL, which SQL never treats as true, so nothing
        // is removed and the count is 0.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `search_history` SET `id` = ?,`name` = ?,`timestamp` = ?,`tab_id` = ?,`language` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryEntity entity) {
        // The same rule as for delete applies: a null id matches no row, so the update changes
        // nothing and returns 0.
        if (entity.getId() == null) {
          statement.bindNull(1);
          statement.bindNull(6);
        } else {
          statement.bindLong(1, entity.getId());
          statement.bindLong(6, entity.getId());
        }
        statement.bindString(2, entity.getName());
        bindNullable(statement, 3, entity.getTimeStamp());
        bindNullable(statement, 4, entity.getTabId());
        bindNullable(statement, 5, entity.getLanguage());
      }
    };
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The tab id fills both placeholders. For null, the first test picks the rows that have no
        // tab, and tab_id = NULL matches nothing. For "t1", the first test is false and only rows
        // whose tab_id is 't1' are deleted.
        return "DELETE FROM search_history WHERE (? IS NULL AND tab_id IS NULL) OR tab_id = ?";
      }
    };
  }

  // Binds NULL for a null string and the text otherwise, for columns and placeholders that may be
  // empty.
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public long insertSearchValue(final SearchHistoryEntity searchHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid as the insert reports it.
      final long _result = __insertionAdapterOfSearchHistoryEntity.insertAndReturnId(searchHistoryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSearchValue(final SearchHistoryEntity... searchHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entity and sums the rows changed; an empty argument list gives 0.
      final int _total = __updateAdapterOfSearchHistoryEntity.handleMultiple(searchHistoryEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSearchValue(final SearchHistoryEntity searchHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfSearchHistoryEntity.handle(searchHistoryEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDb(final String tabId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released in the
    // outer finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    bindNullable(_stmt, 1, tabId);
    bindNullable(_stmt, 2, tabId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  @Override
  public Flowable<List<SearchHistoryEntity>> searchHistoryListByLanguage(final String language,
      final String tabId) {
    // tabId is bound at both of its placeholders. language is bound with bindString and has no
    // null branch, so it must be non-null.
    final String _sql = "SELECT * FROM search_history WHERE language = ? AND ((? IS NULL AND tab_id IS NULL) OR tab_id = ?) ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, language);
    if (tabId == null) {
      _statement.bindNull(2);
      _statement.bindNull(3);
    } else {
      _statement.bindString(2, tabId);
      _statement.bindString(3, tabId);
    }
    return query(_statement);
  }

  @Override
  public Flowable<List<SearchHistoryEntity>> getAllSearchHistoryList() {
    final String _sql = "SELECT * FROM search_history ORDER BY timestamp DESC";
    return query(RoomSQLiteQuery.acquire(_sql, 0));
  }

  private Flowable<List<SearchHistoryEntity>> query(final RoomSQLiteQuery _statement) {
    // Naming search_history as the watched table makes the Flowable rerun the Callable after every
    // change to that table. The false argument means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"search_history"}, new Callable<List<SearchHistoryEntity>>() {
      @Override
      public List<SearchHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the column order of SELECT *
          // does not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_id");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryEntity _item = new SearchHistoryEntity();
            // isNull is checked first because getInt on an empty cell would give 0 instead of
            // null.
            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setTimeStamp(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : _cursor.getString(_cursorIndexOfTimeStamp));
            _item.setTabId(_cursor.isNull(_cursorIndexOfTabId) ? null : _cursor.getString(_cursorIndexOfTabId));
            _item.setLanguage(_cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query reruns on every change, so its pooled statement can only be returned once this
        // Callable itself is collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
