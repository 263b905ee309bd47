/*
 * Stores page structures in the page_structure table and streams them back as a Flow.
 * insertOrUpdate writes a row with the structure list as one string produced by Converters.
 * getData builds one bound query and runs it again each time page_structure is written, so
 * collectors see every new structure. Both paths share the one Converters instance.
 */
package com.jalladex.persistence.data.cms.pagestructure;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.jalladex.persistence.Converters;
import com.jalladex.persistence.data.cms.pagestructure.entity.PageStructureEntity;
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PageStructureDAO_Impl extends PageStructureDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PageStructureEntity> __insertionAdapterOfPageStructureEntity;

  private final Converters __converters = new Converters();

  public PageStructureDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPageStructureEntity = new EntityInsertionAdapter<PageStructureEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE overwrites the row that has the same pageId, the entity's primary key,
        // so saving a page a second time updates it.
        return "INSERT OR REPLACE INTO `page_structure` (`pageId`,`pageStructure`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PageStructureEntity entity) {
        // pageId is nullable here, so a null id is bound as SQL NULL.
        if (entity.getPageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPageId());
        }
        final String _tmp = __converters.fromPageStructureList(entity.getPageStructure());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final PageStructureEntity entity) {
    // This is a blocking write: it is refused inside a suspending transaction and commits in its
    // own transaction only when the insert returns.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPageStructureEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<PageStructureEntity> getData(final String pageId) {
    final String _sql = "SELECT * FROM page_structure WHERE pageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pageId binds SQL NULL, and pageId = NULL never matches, so the Flow for a null id
    // emits only null.
    if (pageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageId);
    }
    // The Flow runs the callable on collection and again after every change to page_structure, not
    // only changes to this pageId's row; false means no transaction wraps the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"page_structure"}, new Callable<PageStructureEntity>() {
      @Override
      @Nullable
      public PageStructureEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfPageStructure = CursorUtil.getColumnIndexOrThrow(_cursor, "pageStructure");
          final PageStructureEntity _result;
          // Only the first matching row counts; no match gives a null emission.
          if (_cursor.moveToFirst()) {
            final String _tmpPageId = _cursor.isNull(_cursorIndexOfPageId) ? null : _cursor.getString(_cursorIndexOfPageId);
            final String _tmp = _cursor.isNull(_cursorIndexOfPageStructure) ? null : _cursor.getString(_cursorIndexOfPageStructure);
            final List<PageStructure> _tmpPageStructure = __converters.toPageStructureList(_tmp);
            _result = new PageStructureEntity(_tmpPageId, _tmpPageStructure);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun uses the same bound query, so it is released only when the callable itself is
      // finalized, not after each read.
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
