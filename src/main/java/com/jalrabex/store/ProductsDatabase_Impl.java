/*
 * Implements the ProductsDatabase Room database over four tables: places_data, products_data,
 * search_data and notifications_data. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates those tables at schema version 13. It also records an identity hash
 * in room_master_table, which later opens are checked against. createInvalidationTracker watches
 * the same four tables, clearAllTables empties them in one transaction, and the four DAO getters
 * each lazily build a single DAO bound to this database. The table names recur in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so a change to
 * one table must be carried through each of them.
 */
package com.jalrabex.store;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrabex.store.Places.PlacesDao;
import com.jalrabex.store.Places.PlacesDao_Impl;
import com.jalrabex.store.Products.ProductsDao;
import com.jalrabex.store.Products.ProductsDao_Impl;
import com.jalrabex.store.Search.SearchDao;
import com.jalrabex.store.Search.SearchDao_Impl;
import com.jalrabex.store.notification.NotificationsDao;
import com.jalrabex.store.notification.NotificationsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ProductsDatabase_Impl extends ProductsDatabase {
  /**
   * Null until placesDao() first runs. volatile lets the getter's unlocked null check see an
   * instance that another thread has fully published.
   */
  private volatile PlacesDao _placesDao;

  /**
   * Cached the same way as _placesDao and filled by productsDao().
   */
  private volatile ProductsDao _productsDao;

  private volatile SearchDao _searchDao;

  private volatile NotificationsDao _notificationsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 13 is the schema version. RoomOpenHelper hands it to the SQLite callback, so a stored
    // database with a different version triggers an upgrade or downgrade instead of a plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // createAllTables runs only for a new database, and IF NOT EXISTS keeps it harmless if a
        // table is already there. places_data and search_data get AUTOINCREMENT integer keys
        // assigned by SQLite, which are not reused after deletes. products_data and
        // notifications_data are keyed by text ids that the caller supplies.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `places_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `areaName` TEXT NOT NULL, `placeId` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products_data` (`p_id` TEXT NOT NULL, `p_subcat` TEXT, `name` TEXT, `img1` TEXT, `label` TEXT, `is_new` TEXT, `views` TEXT, `weight` TEXT, `stone_weight` TEXT, `rating` TEXT, `is_wish` TEXT, `is_cart` TEXT, `cart` TEXT, `count` TEXT, `total` TEXT, `status` TEXT, `pro_purity` TEXT, `purity` TEXT, `subcat_label` TEXT, `pro_link` TEXT, `pro_gross_weight` TEXT, PRIMARY KEY(`p_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_data` (`cn_id` TEXT NOT NULL, `cn_c_id` TEXT, `cn_data_type` TEXT, `cn_data_id` TEXT, `cn_title` TEXT, `cn_body` TEXT, `cn_image` TEXT, `cn_created` TEXT, PRIMARY KEY(`cn_id`))");
        // room_master_table keeps one row with id 42, and INSERT OR REPLACE leaves only that row.
        // Its identity_hash equals the first of the two hashes passed to RoomOpenHelper below, and
        // Room compares the stored value with those hashes on later opens to detect a schema it
        // does not describe.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c49e2034481739e875387253d7746347')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Used for destructive migration. Only the four entity tables are dropped;
        // room_master_table stays and is rewritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `places_data`");
        _db.execSQL("DROP TABLE IF EXISTS `products_data`");
        _db.execSQL("DROP TABLE IF EXISTS `search_data`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications_data`");
        // mCallbacks is null when no callbacks were registered on the builder, hence the guard.
        // Each callback hears of the destructive migration only after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new database and only forwards the event to the
        // registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is initialised on this connection
        // before callbacks are notified. A callback that queries through the database in onOpen
        // therefore finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Before any migration runs, Room's FTS content-sync triggers are dropped so that a
        // migration can alter tables without them firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each table's expected TableInfo is compared with what TableInfo.read finds in the file,
        // and the first mismatch returns false with a message printing both. In each Column the
        // boolean means NOT NULL and the int is the column's position in the primary key, 1 for
        // the key and 0 otherwise. So id here is a non-null single-column key. Map capacities such
        // as 3 equal the column counts.
        final HashMap<String, TableInfo.Column> _columnsPlacesData = new HashMap<String, TableInfo.Column>(3);
        _columnsPlacesData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacesData.put("areaName", new TableInfo.Column("areaName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlacesData.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both sets are empty. An index or foreign key
        // that exists in the file but is not listed here makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlacesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlacesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlacesData = new TableInfo("places_data", _columnsPlacesData, _foreignKeysPlacesData, _indicesPlacesData);
        final TableInfo _existingPlacesData = TableInfo.read(_db, "places_data");
        if (!_infoPlacesData.equals(_existingPlacesData)) {
          return new RoomOpenHelper.ValidationResult(false, "places_data(com.jalrabex.store.Places.PlacesData).\n"
                  + " Expected:\n" + _infoPlacesData + "\n"
                  + " Found:\n" + _existingPlacesData);
        }
        // p_id is the only NOT NULL column and the sole primary key. The other 20 columns are
        // nullable TEXT, including numeric-looking ones such as weight, count and total, so SQLite
        // gives them text affinity.
        final HashMap<String, TableInfo.Column> _columnsProductsData = new HashMap<String, TableInfo.Column>(21);
        _columnsProductsData.put("p_id", new TableInfo.Column("p_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("p_subcat", new TableInfo.Column("p_subcat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("img1", new TableInfo.Column("img1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("is_new", new TableInfo.Column("is_new", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("stone_weight", new TableInfo.Column("stone_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("is_wish", new TableInfo.Column("is_wish", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("is_cart", new TableInfo.Column("is_cart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("cart", new TableInfo.Column("cart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("count", new TableInfo.Column("count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("pro_purity", new TableInfo.Column("pro_purity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("purity", new TableInfo.Column("purity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("subcat_label", new TableInfo.Column("subcat_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("pro_link", new TableInfo.Column("pro_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductsData.put("pro_gross_weight", new TableInfo.Column("pro_gross_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductsData = new TableInfo("products_data", _columnsProductsData, _foreignKeysProductsData, _indicesProductsData);
        final TableInfo _existingProductsData = TableInfo.read(_db, "products_data");
        if (!_infoProductsData.equals(_existingProductsData)) {
          return new RoomOpenHelper.ValidationResult(false, "products_data(com.jalrabex.store.Products.ProductsData).\n"
                  + " Expected:\n" + _infoProductsData + "\n"
                  + " Found:\n" + _existingProductsData);
        }
        // One integer key plus a nullable search_key, matching the CREATE statement for
        // search_data.
        final HashMap<String, TableInfo.Column> _columnsSearchData = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchData.put("search_key", new TableInfo.Column("search_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchData = new TableInfo("search_data", _columnsSearchData, _foreignKeysSearchData, _indicesSearchData);
        final TableInfo _existingSearchData = TableInfo.read(_db, "search_data");
        if (!_infoSearchData.equals(_existingSearchData)) {
          return new RoomOpenHelper.ValidationResult(false, "search_data(com.jalrabex.store.Search.SearchData).\n"
                  + " Expected:\n" + _infoSearchData + "\n"
                  + " Found:\n" + _existingSearchData);
        }
        // cn_id is the non-null text key; the remaining seven columns are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsNotificationsData = new HashMap<String, TableInfo.Column>(8);
        _columnsNotificationsData.put("cn_id", new TableInfo.Column("cn_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_c_id", new TableInfo.Column("cn_c_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_data_type", new TableInfo.Column("cn_data_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_data_id", new TableInfo.Column("cn_data_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_title", new TableInfo.Column("cn_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_body", new TableInfo.Column("cn_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_image", new TableInfo.Column("cn_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationsData.put("cn_created", new TableInfo.Column("cn_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationsData = new TableInfo("notifications_data", _columnsNotificationsData, _foreignKeysNotificationsData, _indicesNotificationsData);
        final TableInfo _existingNotificationsData = TableInfo.read(_db, "notifications_data");
        if (!_infoNotificationsData.equals(_existingNotificationsData)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications_data(com.jalrabex.store.notification.NotificationsData).\n"
                  + " Expected:\n" + _infoNotificationsData + "\n"
                  + " Found:\n" + _existingNotificationsData);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c49e2034481739e875387253d7746347", "6cd1f7707c4ce28ef4fa7b9fb05415fc");
    // With a null configuration.name, SupportSQLiteOpenHelper opens an in-memory database. The
    // RoomOpenHelper callback receives SQLite's create, upgrade and open events and routes them to
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's DatabaseConfiguration, so the SQLite implementation is
    // chosen there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // exactly the four named tables and notifies observers after writes to them through this
    // database.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "places_data","products_data","search_data","notifications_data");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM can all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and none of the deletions are kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `places_data`");
      _db.execSQL("DELETE FROM `products_data`");
      _db.execSQL("DELETE FROM `search_data`");
      _db.execSQL("DELETE FROM `notifications_data`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws, and it commits or rolls back. The FULL WAL
      // checkpoint then writes the log back into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when none is open; it then
      // shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation requires, so Room
    // can check that each one was supplied to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PlacesDao.class, PlacesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductsDao.class, ProductsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationsDao.class, NotificationsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so no specs are required and getAutoMigrations returns an
    // empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public PlacesDao placesDao() {
    // Double-checked lazy init. The fast path reads the volatile field without locking; under the
    // lock the field is tested again, so two threads racing past the first check still create only
    // one PlacesDao_Impl. All four getters lock on this, but only while their DAO is first
    // created.
    if (_placesDao != null) {
      return _placesDao;
    } else {
      synchronized(this) {
        if(_placesDao == null) {
          _placesDao = new PlacesDao_Impl(this);
        }
        return _placesDao;
      }
    }
  }

  @Override
  public ProductsDao productsDao() {
    // Same lazy pattern as placesDao(): one ProductsDao_Impl per database instance.
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    // Same lazy pattern, yielding one SearchDao_Impl per database instance.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }

  @Override
  public NotificationsDao notificationsDao() {
    // Same lazy pattern, yielding one NotificationsDao_Impl per database instance.
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }
}
