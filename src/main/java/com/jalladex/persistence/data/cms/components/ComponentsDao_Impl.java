/*
 * Runs ComponentsDao's read, insert and per-uid delete on the components table. Each row holds a
 * uniqueId and the list of page child components as one string. The shared Converters writes that
 * string on insert and parses it back on read. Each write runs in its own transaction: the delete
 * reuses one compiled statement, while the read compiles a pooled query on each call.
 */
package com.jalladex.persistence.data.cms.components;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalladex.persistence.Converters;
import com.jalladex.persistence.data.cms.basecms.PageChildComponent;
import com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity;
import java.lang.Class;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComponentsDao_Impl extends ComponentsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ComponentsFeedEntity> __insertionAdapterOfComponentsFeedEntity;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteComponents;

  public ComponentsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComponentsFeedEntity = new EntityInsertionAdapter<ComponentsFeedEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The conflicting row is replaced, so insert works as insert-or-update.
        return "INSERT OR REPLACE INTO `components` (`uniqueId`,`pageChildComponents`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ComponentsFeedEntity entity) {
        statement.bindString(1, entity.getUniqueId());
        // A null list or a null converter result is stored as SQL NULL, which getData rejects if
        // the converter reads it back as null.
        final String _tmp = __converters.fromPageChildComponentList(entity.getPageChildComponents());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteComponents = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM components WHERE uniqueId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ComponentsFeedEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComponentsFeedEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteComponents(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComponents.acquire();
    int _argIndex = 1;
    // uid is bound before the transaction opens; the parameter is declared non-null, so there is
    // no null branch.
    _stmt.bindString(_argIndex, uid);
    try {
      // The delete commits only if executeUpdateDelete returns; the statement goes back to the
      // pool in the outer finally.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteComponents.release(_stmt);
    }
  }

  @Override
  public ComponentsFeedEntity getData(final String uid) {
    final String _sql = "SELECT * FROM components WHERE uniqueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // uid is bound directly because the parameter is non-null, unlike the nullable id of the
    // categories read.
    _statement.bindString(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfPageChildComponents = CursorUtil.getColumnIndexOrThrow(_cursor, "pageChildComponents");
      final ComponentsFeedEntity _result;
      // Only the first matching row is read; no match gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmp = _cursor.isNull(_cursorIndexOfPageChildComponents) ? null : _cursor.getString(_cursorIndexOfPageChildComponents);
        final List<PageChildComponent> _tmpPageChildComponents = __converters.toPageChildComponentList(_tmp);
        // The entity needs a non-null list, so a row whose stored list reads back as null makes
        // getData throw instead of returning an entity.
        if (_tmpPageChildComponents == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.jalladex.persistence.data.cms.basecms.PageChildComponent>', but it was NULL.");
        }
        _result = new ComponentsFeedEntity(_tmpUniqueId, _tmpPageChildComponents);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether the read returns a value, returns null
      // or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: this class creates its own Converters, so none has to be supplied.
    return Collections.emptyList();
  }
}
