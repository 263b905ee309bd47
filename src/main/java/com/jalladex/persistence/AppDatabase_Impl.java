/*
 * Builds the SQLite open helper for AppDatabase and connects Room's life cycle to it.
 * RoomOpenHelper calls the delegate to create the ten tables, to drop them on a destructive
 * migration, and to check each table's shape after creation or migration. The invalidation tracker
 * watches the same ten tables so that observers hear about writes, and clearAllTables empties all
 * of them in one transaction. Each DAO getter builds its implementation on the first call, bound
 * to this database, and returns that instance afterwards. A table added to createAllTables needs
 * matching entries in dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables.
 */
package com.jalladex.persistence;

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
import com.jalladex.persistence.data.address.useraddress.UserAddressDao;
import com.jalladex.persistence.data.address.useraddress.UserAddressDao_Impl;
import com.jalladex.persistence.data.cms.categories.AggregatorDao;
import com.jalladex.persistence.data.cms.categories.AggregatorDao_Impl;
import com.jalladex.persistence.data.cms.categories.CategoriesDao;
import com.jalladex.persistence.data.cms.categories.CategoriesDao_Impl;
import com.jalladex.persistence.data.cms.components.ComponentsDao;
import com.jalladex.persistence.data.cms.components.ComponentsDao_Impl;
import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO;
import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO_Impl;
import com.jalladex.persistence.data.dorbetor.PageComponentsDao;
import com.jalladex.persistence.data.dorbetor.PageComponentsDao_Impl;
import com.jalladex.persistence.data.product.dao.ProductQuantityDao;
import com.jalladex.persistence.data.product.dao.ProductQuantityDao_Impl;
import com.jalladex.persistence.data.search.SearchHistoryDao;
import com.jalladex.persistence.data.search.SearchHistoryDao_Impl;
import com.jalladex.persistence.data.postorder.CancelledShipmentDao;
import com.jalladex.persistence.data.postorder.CancelledShipmentDao_Impl;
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
 * Room's implementation of AppDatabase, written out as source the way the tree writes generated
 * code: the schema of version 8 (one table an entity), its validation after migrations, and one DAO
 * implementation each, made on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set at most once, by its getter while holding the database
  // lock. The fields are volatile so that a set value is visible to threads that read it without
  // taking the lock.
  private volatile UserAddressDao _userAddressDao;

  private volatile CancelledShipmentDao _cancelledShipmentDao;

  private volatile CategoriesDao _categoriesDao;

  private volatile ComponentsDao _componentsDao;

  private volatile AggregatorDao _aggregatorDao;

  private volatile PageStructureDAO _pageStructureDAO;

  private volatile PageComponentsDao _pageComponentsDao;

  private volatile ProductQuantityDao _productQuantityDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 8 becomes the callback's schema version. The open helper compares it with the version
    // stored in the file to choose between create, upgrade, downgrade or a plain open, and the
    // delegate below supplies the table work for each path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when the file is new, and again after dropAllTables during a destructive migration.
        // IF NOT EXISTS makes a repeated run harmless. Each statement must match that table's
        // TableInfo in onValidateSchema column by column, or validation fails after creation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_address` (`address_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_address` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cancelled_shipment` (`shipment_id` TEXT NOT NULL, `cancelled_on` TEXT, PRIMARY KEY(`shipment_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`uniqueId` TEXT NOT NULL, `title` TEXT, `linkUrl` TEXT, `categoriesList` TEXT, PRIMARY KEY(`uniqueId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `components` (`uniqueId` TEXT NOT NULL, `pageChildComponents` TEXT NOT NULL, PRIMARY KEY(`uniqueId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `aggregator` (`uniqueId` TEXT NOT NULL, `aggregatorList` TEXT, PRIMARY KEY(`uniqueId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_structure` (`pageId` TEXT NOT NULL, `pageStructure` TEXT, PRIMARY KEY(`pageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_components` (`categoryId` TEXT NOT NULL, `plainId` TEXT, `pageComponents` TEXT, PRIMARY KEY(`categoryId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pdf` (`name` TEXT NOT NULL, `countryStoreID` TEXT, `file` TEXT, `type` TEXT, `thumbnailImage` TEXT, `fileSize` TEXT, `order` INTEGER NOT NULL, `subtitle` TEXT, `caption` TEXT, `startDate` INTEGER, `expiryDate` INTEGER, PRIMARY KEY(`name`))");
        // The key spans three columns, so one product can hold a separate row and quantity for
        // each pairing of delivery promise and offer. For example, product P with promise D and
        // offers O1 and O2 is stored as two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_quantity` (`product_id` TEXT NOT NULL, `quantity` REAL, `delivery_promise` TEXT NOT NULL, `offer_id` TEXT NOT NULL, PRIMARY KEY(`product_id`, `delivery_promise`, `offer_id`))");
        // id has AUTOINCREMENT but no NOT NULL, which is why its validation entry marks it
        // nullable. Inserting a null id lets SQLite assign the next number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `timestamp` TEXT, `tab_id` TEXT, `language` TEXT)");
        // The master table stores the same identity string that is passed to RoomOpenHelper below.
        // On later opens the stored string and the expected string are compared.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5d6794ede2e2d765ca2ff64729eb093')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops the ten entity tables but leaves room_master_table in place. It then tells each
        // registered callback that the data was destroyed.
        db.execSQL("DROP TABLE IF EXISTS `user_address`");
        db.execSQL("DROP TABLE IF EXISTS `cancelled_shipment`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `components`");
        db.execSQL("DROP TABLE IF EXISTS `aggregator`");
        db.execSQL("DROP TABLE IF EXISTS `page_structure`");
        db.execSQL("DROP TABLE IF EXISTS `page_components`");
        db.execSQL("DROP TABLE IF EXISTS `pdf`");
        db.execSQL("DROP TABLE IF EXISTS `product_quantity`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        // mCallbacks is read into a local once, so the null check and the loop both see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // User callbacks run after the tables exist, because RoomOpenHelper calls createAllTables
        // before it calls onCreate.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database and the invalidation tracker are set up before any user callback runs,
        // so a callback can already query and be observed.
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
        // Drops Room's full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // For each table, builds the expected TableInfo and compares it with the one
        // TableInfo.read finds in the file. The first mismatch returns a failure that names the
        // table and its entity and prints both shapes, and later tables are not checked. The
        // Column arguments are name, SQL type, not-null flag, primary key position (0 when not a
        // key) and default value.
        final HashMap<String, TableInfo.Column> _columnsUserAddress = new HashMap<String, TableInfo.Column>(2);
        // Key position 1 marks address_id as the only key column. Its not-null flag is true
        // because its CREATE statement says NOT NULL.
        _columnsUserAddress.put("address_id", new TableInfo.Column("address_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAddress.put("user_address", new TableInfo.Column("user_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAddress = new TableInfo("user_address", _columnsUserAddress, _foreignKeysUserAddress, _indicesUserAddress);
        // Reads the table's live shape, meaning its columns, keys and indices, from the opened
        // file.
        final TableInfo _existingUserAddress = TableInfo.read(db, "user_address");
        if (!_infoUserAddress.equals(_existingUserAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "user_address(com.jalladex.persistence.data.address.useraddress.UserAddress).\n"
                  + " Expected:\n" + _infoUserAddress + "\n"
                  + " Found:\n" + _existingUserAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsCancelledShipment = new HashMap<String, TableInfo.Column>(2);
        _columnsCancelledShipment.put("shipment_id", new TableInfo.Column("shipment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCancelledShipment.put("cancelled_on", new TableInfo.Column("cancelled_on", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCancelledShipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCancelledShipment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCancelledShipment = new TableInfo("cancelled_shipment", _columnsCancelledShipment, _foreignKeysCancelledShipment, _indicesCancelledShipment);
        final TableInfo _existingCancelledShipment = TableInfo.read(db, "cancelled_shipment");
        if (!_infoCancelledShipment.equals(_existingCancelledShipment)) {
          // The message begins with the table and entity, here
          // cancelled_shipment(...CancelledShipmentEntity), followed by the expected and found
          // TableInfo text. This makes a schema drift visible in the thrown error.
          return new RoomOpenHelper.ValidationResult(false, "cancelled_shipment(com.jalladex.persistence.data.postorder.CancelledShipmentEntity).\n"
                  + " Expected:\n" + _infoCancelledShipment + "\n"
                  + " Found:\n" + _existingCancelledShipment);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsCategories.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // categoriesList is checked only as nullable TEXT; nothing here checks what the stored
        // string contains.
        _columnsCategories.put("categoriesList", new TableInfo.Column("categoriesList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.jalladex.persistence.data.cms.categories.feed.CategoriesEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsComponents = new HashMap<String, TableInfo.Column>(2);
        _columnsComponents.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // pageChildComponents is not-null, matching NOT NULL in createAllTables. Unlike the other
        // list columns, a components row must always have a value here.
        _columnsComponents.put("pageChildComponents", new TableInfo.Column("pageChildComponents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComponents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComponents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComponents = new TableInfo("components", _columnsComponents, _foreignKeysComponents, _indicesComponents);
        final TableInfo _existingComponents = TableInfo.read(db, "components");
        if (!_infoComponents.equals(_existingComponents)) {
          return new RoomOpenHelper.ValidationResult(false, "components(com.jalladex.persistence.data.cms.components.feed.ComponentsFeedEntity).\n"
                  + " Expected:\n" + _infoComponents + "\n"
                  + " Found:\n" + _existingComponents);
        }
        final HashMap<String, TableInfo.Column> _columnsAggregator = new HashMap<String, TableInfo.Column>(2);
        _columnsAggregator.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAggregator.put("aggregatorList", new TableInfo.Column("aggregatorList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAggregator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAggregator = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAggregator = new TableInfo("aggregator", _columnsAggregator, _foreignKeysAggregator, _indicesAggregator);
        final TableInfo _existingAggregator = TableInfo.read(db, "aggregator");
        if (!_infoAggregator.equals(_existingAggregator)) {
          return new RoomOpenHelper.ValidationResult(false, "aggregator(com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity).\n"
                  + " Expected:\n" + _infoAggregator + "\n"
                  + " Found:\n" + _existingAggregator);
        }
        final HashMap<String, TableInfo.Column> _columnsPageStructure = new HashMap<String, TableInfo.Column>(2);
        // page_structure has one row per pageId, and its pageStructure text may be null.
        _columnsPageStructure.put("pageId", new TableInfo.Column("pageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageStructure.put("pageStructure", new TableInfo.Column("pageStructure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageStructure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageStructure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageStructure = new TableInfo("page_structure", _columnsPageStructure, _foreignKeysPageStructure, _indicesPageStructure);
        final TableInfo _existingPageStructure = TableInfo.read(db, "page_structure");
        if (!_infoPageStructure.equals(_existingPageStructure)) {
          return new RoomOpenHelper.ValidationResult(false, "page_structure(com.jalladex.persistence.data.cms.pagestructure.entity.PageStructureEntity).\n"
                  + " Expected:\n" + _infoPageStructure + "\n"
                  + " Found:\n" + _existingPageStructure);
        }
        final HashMap<String, TableInfo.Column> _columnsPageComponents = new HashMap<String, TableInfo.Column>(3);
        // page_components is keyed by categoryId alone; plainId and pageComponents may be null.
        _columnsPageComponents.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageComponents.put("plainId", new TableInfo.Column("plainId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPageComponents.put("pageComponents", new TableInfo.Column("pageComponents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPageComponents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPageComponents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPageComponents = new TableInfo("page_components", _columnsPageComponents, _foreignKeysPageComponents, _indicesPageComponents);
        final TableInfo _existingPageComponents = TableInfo.read(db, "page_components");
        if (!_infoPageComponents.equals(_existingPageComponents)) {
          return new RoomOpenHelper.ValidationResult(false, "page_components(com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity).\n"
                  + " Expected:\n" + _infoPageComponents + "\n"
                  + " Found:\n" + _existingPageComponents);
        }
        // pdf has eleven columns, and only name (the key) and order are not-null.
        final HashMap<String, TableInfo.Column> _columnsPdf = new HashMap<String, TableInfo.Column>(11);
        _columnsPdf.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("countryStoreID", new TableInfo.Column("countryStoreID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("thumbnailImage", new TableInfo.Column("thumbnailImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // order is INTEGER NOT NULL in createAllTables, so its not-null flag is true even though
        // its key position is 0.
        _columnsPdf.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPdf.put("expiryDate", new TableInfo.Column("expiryDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdf = new TableInfo("pdf", _columnsPdf, _foreignKeysPdf, _indicesPdf);
        final TableInfo _existingPdf = TableInfo.read(db, "pdf");
        if (!_infoPdf.equals(_existingPdf)) {
          return new RoomOpenHelper.ValidationResult(false, "pdf(com.jalladex.persistence.data.pdf.PdfEntity).\n"
                  + " Expected:\n" + _infoPdf + "\n"
                  + " Found:\n" + _existingPdf);
        }
        final HashMap<String, TableInfo.Column> _columnsProductQuantity = new HashMap<String, TableInfo.Column>(4);
        // Key positions 1, 2 and 3 follow the order of PRIMARY KEY(product_id, delivery_promise,
        // offer_id). Reordering that clause without changing these numbers fails validation.
        _columnsProductQuantity.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // quantity is nullable REAL, so a row can exist with no quantity stored.
        _columnsProductQuantity.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductQuantity.put("delivery_promise", new TableInfo.Column("delivery_promise", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductQuantity.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductQuantity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductQuantity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductQuantity = new TableInfo("product_quantity", _columnsProductQuantity, _foreignKeysProductQuantity, _indicesProductQuantity);
        final TableInfo _existingProductQuantity = TableInfo.read(db, "product_quantity");
        if (!_infoProductQuantity.equals(_existingProductQuantity)) {
          return new RoomOpenHelper.ValidationResult(false, "product_quantity(com.jalladex.persistence.data.product.dao.ProductQuantityEntity).\n"
                  + " Expected:\n" + _infoProductQuantity + "\n"
                  + " Found:\n" + _existingProductQuantity);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(5);
        // id is marked nullable (false) because its CREATE statement has no NOT NULL, unlike
        // address_id in user_address. It still has key position 1.
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("tab_id", new TableInfo.Column("tab_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.jalladex.persistence.data.search.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5d6794ede2e2d765ca2ff64729eb093", "a5d6794ede2e2d765ca2ff64729eb093");
    // The helper receives the file name from the database configuration and uses the
    // RoomOpenHelper above as its callback, so that callback drives creation, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the underlying SQLite helper is chosen when the
    // database is built, not in this method.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so tracking covers only the ten named tables. A
    // write to any of them notifies the observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_address","cancelled_shipment","categories","components","aggregator","page_structure","page_components","pdf","product_quantity","search_history");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the database was built to allow main-thread
    // queries, because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_address`");
      _db.execSQL("DELETE FROM `cancelled_shipment`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `components`");
      _db.execSQL("DELETE FROM `aggregator`");
      _db.execSQL("DELETE FROM `page_structure`");
      _db.execSQL("DELETE FROM `page_components`");
      _db.execSQL("DELETE FROM `pdf`");
      _db.execSQL("DELETE FROM `product_quantity`");
      _db.execSQL("DELETE FROM `search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failure. A full WAL checkpoint moves the log into the main file
      // first. VACUUM, which then shrinks the file, cannot run inside a transaction, so it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs. Room checks these
    // against the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserAddressDao.class, UserAddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CancelledShipmentDao.class, CancelledShipmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoriesDao.class, CategoriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComponentsDao.class, ComponentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AggregatorDao.class, AggregatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageStructureDAO.class, PageStructureDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PageComponentsDao.class, PageComponentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductQuantityDao.class, ProductQuantityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migrations are declared, so the spec set and the migration list are both empty. Any
    // upgrade path has to come from the builder's configuration.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserAddressDao getUserAddressDao() {
    // Double-checked locking. The unlocked read serves every call after the first. The second
    // check under the lock stops two threads that both saw null from building two instances. Each
    // getter below follows the same pattern on its own field.
    if (_userAddressDao != null) {
      return _userAddressDao;
    } else {
      // Locks on the database object itself, so all DAO getters share one lock.
      synchronized(this) {
        if(_userAddressDao == null) {
          _userAddressDao = new UserAddressDao_Impl(this);
        }
        return _userAddressDao;
      }
    }
  }

  @Override
  public CancelledShipmentDao getCancelledShipmentDao() {
    if (_cancelledShipmentDao != null) {
      return _cancelledShipmentDao;
    } else {
      synchronized(this) {
        if(_cancelledShipmentDao == null) {
          _cancelledShipmentDao = new CancelledShipmentDao_Impl(this);
        }
        return _cancelledShipmentDao;
      }
    }
  }

  @Override
  public CategoriesDao getCategoriesDao() {
    if (_categoriesDao != null) {
      return _categoriesDao;
    } else {
      synchronized(this) {
        if(_categoriesDao == null) {
          _categoriesDao = new CategoriesDao_Impl(this);
        }
        return _categoriesDao;
      }
    }
  }

  @Override
  public ComponentsDao getComponentsDao() {
    if (_componentsDao != null) {
      return _componentsDao;
    } else {
      synchronized(this) {
        if(_componentsDao == null) {
          _componentsDao = new ComponentsDao_Impl(this);
        }
        return _componentsDao;
      }
    }
  }

  @Override
  public AggregatorDao getAggregatorDao() {
    if (_aggregatorDao != null) {
      return _aggregatorDao;
    } else {
      synchronized(this) {
        if(_aggregatorDao == null) {
          _aggregatorDao = new AggregatorDao_Impl(this);
        }
        return _aggregatorDao;
      }
    }
  }

  @Override
  public PageStructureDAO getPageStructureDao() {
    if (_pageStructureDAO != null) {
      return _pageStructureDAO;
    } else {
      synchronized(this) {
        if(_pageStructureDAO == null) {
          _pageStructureDAO = new PageStructureDAO_Impl(this);
        }
        return _pageStructureDAO;
      }
    }
  }

  @Override
  public PageComponentsDao getPageComponentsDao() {
    if (_pageComponentsDao != null) {
      return _pageComponentsDao;
    } else {
      synchronized(this) {
        if(_pageComponentsDao == null) {
          _pageComponentsDao = new PageComponentsDao_Impl(this);
        }
        return _pageComponentsDao;
      }
    }
  }

  @Override
  public ProductQuantityDao getProductQuantityDao() {
    if (_productQuantityDao != null) {
      return _productQuantityDao;
    } else {
      synchronized(this) {
        if(_productQuantityDao == null) {
          _productQuantityDao = new ProductQuantityDao_Impl(this);
        }
        return _productQuantityDao;
      }
    }
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        // After the first call, this returns the same SearchHistoryDao_Impl for the life of this
        // database object.
        return _searchHistoryDao;
      }
    }
  }
}
