/*
 * Keeps page components per categoryId in the page_components table and serves them both as
 * LiveData and as a one-shot read. Both reads bind the id the same way and decode the row through
 * __readEntity. __readEntity turns the stored string back into a component list with the shared
 * Converters, and inserts encode it with the same instance. A delete removes one row by categoryId
 * or the whole table, and each write runs in its own transaction.
 */
package com.jalladex.persistence.data.dorbetor;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalladex.persistence.Converters;
import com.jalladex.persistence.data.cms.basecms.PageComponent;
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageComponentsDao_Impl extends PageComponentsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageComponentsFeedEntity> __insertionAdapterOfPageComponentsFeedEntity;

  private final Converters __converters = new Converters();

  // Builds each delete from the entity's categoryId alone, so the other fields of the entity
  // passed to delete play no part.
  private final EntityDeletionOrUpdateAdapter<PageComponentsFeedEntity> __deletionAdapterOfPageComponentsFeedEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public PageComponentsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageComponentsFeedEntity = new EntityInsertionAdapter<PageComponentsFeedEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `page_components` (`categoryId`,`plainId`,`pageComponents`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageComponentsFeedEntity entity) {
        // categoryId is bound unchecked and must be non-null; plainId and the list fall back to
        // SQL NULL.
        statement.bindString(1, entity.getCategoryId());
        if (entity.getPlainId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlainId());
        }
        final String _tmp = __converters.fromPageComponentList(entity.getPageComponents());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPageComponentsFeedEntity = new EntityDeletionOrUpdateAdapter<PageComponentsFeedEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `page_components` WHERE `categoryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageComponentsFeedEntity entity) {
        // Only categoryId is bound; the row removed is the one whose categoryId equals the
        // entity's.
        statement.bindString(1, entity.getCategoryId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM page_components";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final PageComponentsFeedEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageComponentsFeedEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PageComponentsFeedEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the delete for this one entity; a categoryId with no stored row
      // removes nothing.
      __deletionAdapterOfPageComponentsFeedEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and handed back in the outer finally even if the
    // delete fails.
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
  public LiveData<PageComponentsFeedEntity> getPageComponents(final String categoryId) {
    final String _sql = "SELECT * FROM page_components WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null categoryId binds SQL NULL, which matches no row, so this LiveData only ever holds
    // null.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // The query runs while the LiveData is observed and runs again after any write to
    // page_components, including writes for other categories; false means no transaction wraps it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"page_components"}, false, new Callable<PageComponentsFeedEntity>() {
      @Override
      @Nullable
      public PageComponentsFeedEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readEntity(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // Every rerun uses the same bound query, so it is released only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PageComponentsFeedEntity getTabsPageComponents(final String categoryId) {
    final String _sql = "SELECT * FROM page_components WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // This one-shot read blocks the caller and is refused inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Decoding matches the LiveData path, and the cursor and query are freed whatever the read
      // returns or throws.
      return __readEntity(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the first row or returns null. Example: getTabsPageComponents("abc") with no stored row
  // for "abc" returns null before any value is read; with a row, it returns that categoryId, its
  // plainId and the decoded list.
  private PageComponentsFeedEntity __readEntity(final Cursor _cursor) {
    // Column indexes are looked up before the row check, so a cursor that lacks any of these
    // columns throws even when it holds no rows.
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
    final int _cursorIndexOfPlainId = CursorUtil.getColumnIndexOrThrow(_cursor, "plainId");
    final int _cursorIndexOfPageComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "pageComponents");
    if (!_cursor.moveToFirst()) {
      return null;
    }
    final String _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
    final String _tmpPlainId = _cursor.isNull(_cursorIndexOfPlainId) ? null : _cursor.getString(_cursorIndexOfPlainId);
    final String _tmp = _cursor.isNull(_cursorIndexOfPageComponents) ? null : _cursor.getString(_cursorIndexOfPageComponents);
    final List<PageComponent> _tmpPageComponents = __converters.toPageComponentList(_tmp);
    return new PageComponentsFeedEntity(_tmpCategoryId, _tmpPlainId, _tmpPageComponents);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because Converters is created inside this class.
    return Collections.emptyList();
  }
}
