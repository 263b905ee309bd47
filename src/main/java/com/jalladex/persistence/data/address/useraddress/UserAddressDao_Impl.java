/*
 * Carries out UserAddressDao's four operations against the RoomDatabase it is given. The insert
 * and update adapters bind the row's address_id and its address list, which the shared Converters
 * instance turns into one string column and back. clearDb reuses one compiled delete statement.
 * Each write runs in its own transaction that is marked successful only after the statement
 * returns, so a failure leaves the table as it was. getGetAllAddress wraps the single-row read in
 * a Flowable that Room re-runs whenever user_address changes.
 */
package com.jalladex.persistence.data.address.useraddress;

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
import com.jalladex.persistence.Converters;
import com.jalladex.persistence.data.address.Address;
import io.reactivex.rxjava3.core.Flowable;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserAddressDao_Impl extends UserAddressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAddress> __insertionAdapterOfUserAddress;

  // One converter instance serves both adapters and the read, so the list is written and read back
  // by the same pair of methods.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<UserAddress> __updateAdapterOfUserAddress;

  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  public UserAddressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAddress = new EntityInsertionAdapter<UserAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an address_id of 0 into NULL instead of storing 0. With OR REPLACE, an
        // existing row with the same non-zero address_id is replaced rather than failing.
        return "INSERT OR REPLACE INTO `user_address` (`address_id`,`user_address`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAddress entity) {
        statement.bindLong(1, entity.getAddressId());
        final String _tmp = __converters.fromAddressList(entity.getUserAddresses());
        // A null string from the converter is bound as SQL NULL, because bindString does not
        // accept null.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfUserAddress = new EntityDeletionOrUpdateAdapter<UserAddress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT: on a constraint conflict the statement fails with an exception, and the
        // finally block ends the transaction without committing it.
        return "UPDATE OR ABORT `user_address` SET `address_id` = ?,`user_address` = ? WHERE `address_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserAddress entity) {
        statement.bindLong(1, entity.getAddressId());
        final String _tmp = __converters.fromAddressList(entity.getUserAddresses());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // The WHERE clause matches on the same id that is also written into the row, so an update
        // never moves a row to another id.
        statement.bindLong(3, entity.getAddressId());
      }
    };
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM user_address";
        return _query;
      }
    };
  }

  @Override
  public long insertUserAddress(final UserAddress user) {
    // Room's beginTransaction also refuses the main thread unless the builder allows it, so
    // callers run these methods on a background scheduler.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserAddress.insertAndReturnId(user);
      // Marking success before endTransaction commits the insert; if the insert throws, this line
      // is skipped and the transaction is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUserAddress(final UserAddress user) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so 0 means no row had this address_id.
      _total += __updateAdapterOfUserAddress.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDb() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and release in the outer finally returns it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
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
  public Flowable<UserAddress> getGetAllAddress() {
    final String _sql = "SELECT * FROM user_address LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table array names what Room watches:
    // any write to user_address re-runs call() and emits the fresh row.
    return RxRoom.createFlowable(__db, false, new String[] {"user_address"}, new Callable<UserAddress>() {
      @Override
      public UserAddress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * is mapped by column name, and a missing column throws here rather than
          // reading the wrong value.
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
          final int _cursorIndexOfUserAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "user_address");
          final UserAddress _result;
          if (_cursor.moveToFirst()) {
            // The id is read as an int although the adapters bind it as a long.
            final int _tmpAddressId = _cursor.getInt(_cursorIndexOfAddressId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUserAddresses)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUserAddresses);
            }
            final List<Address> _tmpUserAddresses = __converters.toAddressList(_tmp);
            _result = new UserAddress(_tmpAddressId, _tmpUserAddresses);
          } else {
            // With the table empty, the result is null and no UserAddress is built.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is reused on every re-run, so it is returned to Room's pool only when
      // this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, so the database builder needs no type converter instances for this DAO; Converters is
    // created directly above.
    return Collections.emptyList();
  }
}
