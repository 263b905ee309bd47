/*
 * Opens the app's SQLite file through RoomOpenHelper at schema version 1 and builds the two tables
 * and Room's master table on first creation. On later opens it compares each table on disk with
 * the expected columns and refuses a file that differs. Every open, create and destructive
 * migration is passed on to the registered callbacks, after mDatabase and the invalidation tracker
 * are set up. Writes to either table reach query observers through the tracker. clearAllTables
 * empties both tables together in one transaction and then compacts the file.
 */
package com.jalladex.carrefouruae.fendemex.data.models.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of FendeMexDatabase, written out as source the way the tree writes
 * generated code: the Scan & Go schema of version 1, the `stores` table (app.store.data.StoreEntity)
 * and `basket_info` (the current basket as JSON), read and written by StoreDaoImpl and BasketDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FendeMexDatabase_Impl extends FendeMexDatabase {
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The two hash arguments are the identity hashes RoomOpenHelper checks against the row stored
    // in room_master_table when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `stores` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storeName` TEXT, `pfxCode` TEXT)");
        // basketId is the primary key and cannot be null, so each basket id can have at most one
        // row. The basket column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `basket_info` (`basketId` TEXT NOT NULL, `basket` TEXT, PRIMARY KEY(`basketId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the master table at a single row, even if
        // this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c0b8e6f1d2a4b3c9e7f60a1b2c3d4e5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Neither table has foreign keys, so the order of the two drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `stores`");
        db.execSQL("DROP TABLE IF EXISTS `basket_info`");
        // mCallbacks is null when no callback was added, so each callback loop checks for null
        // before iterating.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both
        // already see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The TableInfo.Column arguments are name, type, not-null, primary-key position, default
        // and origin. For example, id is INTEGER, not null and position 1, the first column of the
        // key, while storeName and pfxCode are nullable at position 0, outside the key.
        final HashMap<String, TableInfo.Column> _columnsStores = new HashMap<String, TableInfo.Column>(3);
        _columnsStores.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("storeName", new TableInfo.Column("storeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("pfxCode", new TableInfo.Column("pfxCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStores = new TableInfo("stores", _columnsStores, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read takes the table's columns, foreign keys and indices from the file. If
        // they are not equal to the expected ones, both descriptions go into an invalid result and
        // Room refuses to open the database.
        final TableInfo _existingStores = TableInfo.read(db, "stores");
        if (!_infoStores.equals(_existingStores)) {
          return new RoomOpenHelper.ValidationResult(false, "stores(app.store.data.StoreEntity).\n"
                  + " Expected:\n" + _infoStores + "\n"
                  + " Found:\n" + _existingStores);
        }
        // The message for basket_info names BasketResponse as its entity. basketId is expected as
        // a not-null key column, and basket as nullable text.
        final HashMap<String, TableInfo.Column> _columnsBasketInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsBasketInfo.put("basketId", new TableInfo.Column("basketId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasketInfo.put("basket", new TableInfo.Column("basket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBasketInfo = new TableInfo("basket_info", _columnsBasketInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBasketInfo = TableInfo.read(db, "basket_info");
        if (!_infoBasketInfo.equals(_existingBasketInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "basket_info(com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketResponse).\n"
                  + " Expected:\n" + _infoBasketInfo + "\n"
                  + " Found:\n" + _existingBasketInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c0b8e6f1d2a4b3c9e7f60a1b2c3d4e5", "5c0b8e6f1d2a4b3c9e7f60a1b2c3d4e5");
    // The file name comes from the configuration, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and the tracker watches only
    // the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stores","basket_info");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stores`");
      _db.execSQL("DELETE FROM `basket_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies the write-ahead log into the main file. VACUUM runs only outside a
      // transaction, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No type converters, auto-migration specs or auto-migrations are declared for this schema, so
    // each of these returns an empty collection.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }
}
