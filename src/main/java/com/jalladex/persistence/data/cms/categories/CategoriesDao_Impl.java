/*
 * Runs CategoriesDao's three operations against the categories table through the given
 * RoomDatabase. Each write goes through a reusable statement created once in the constructor and
 * runs in its own transaction. The read compiles a pooled query on each call. The categoriesList
 * column holds the list as one string, which the shared Converters instance produces on insert and
 * parses back on read.
 */
package com.jalladex.persistence.data.cms.categories;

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
import com.jalladex.persistence.data.cms.basecms.CmsCategories;
import com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoriesDao_Impl extends CategoriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoriesEntity> __insertionAdapterOfCategoriesEntity;

  // One Converters instance serves both paths, so the list is stored as the string
  // fromCmsCategoriesList gives and read back with toCmsCategoriesList.
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CategoriesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoriesEntity = new EntityInsertionAdapter<CategoriesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row the new one would conflict with before it inserts, so
        // a clash overwrites instead of failing.
        return "INSERT OR REPLACE INTO `categories` (`uniqueId`,`title`,`linkUrl`,`categoriesList`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoriesEntity entity) {
        // uniqueId is bound with no null check, so it must be non-null; title and linkUrl take SQL
        // NULL when empty.
        statement.bindString(1, entity.getUniqueId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
        // A null list, or a null result from the converter, is stored as SQL NULL.
        final String _tmp = __converters.fromCmsCategoriesList(entity.getCategoriesList());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CategoriesEntity entity) {
    // Refuses a blocking call made from inside a suspending transaction; the insert then runs in
    // its own transaction and commits only if it reaches setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoriesEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; the release in the outer finally hands it
    // back even when the delete throws.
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
  public CategoriesEntity getData(final String uniqueId) {
    final String _sql = "SELECT * FROM categories WHERE uniqueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and uniqueId = NULL is never true, so getData(null) finds no row
    // and returns null.
    if (uniqueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uniqueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the read does not depend on column order; a missing column
      // throws.
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfCategoriesList = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesList");
      final CategoriesEntity _result;
      // Only the first matching row is read; with no match the result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLinkUrl = _cursor.isNull(_cursorIndexOfLinkUrl) ? null : _cursor.getString(_cursorIndexOfLinkUrl);
        final String _tmp = _cursor.isNull(_cursorIndexOfCategoriesList) ? null : _cursor.getString(_cursorIndexOfCategoriesList);
        final List<CmsCategories> _tmpCategoriesList = __converters.toCmsCategoriesList(_tmp);
        _result = new CategoriesEntity(_tmpUniqueId, _tmpTitle, _tmpLinkUrl, _tmpCategoriesList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading or converting throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty: the converters this class uses are created here rather than supplied by the database.
    return Collections.emptyList();
  }
}
