/*
 * Concrete Room database for AppDatabase. createOpenHelper builds the five tables on first open,
 * checks the stored identity hash on later opens, and then starts the invalidation tracker. Each
 * DAO getter builds its implementation on first call and reuses it. All DAOs share this database,
 * its transactions and its tracker.
 */
package co.melritra.project.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO is created once, on first use, and bound to this database.
  public volatile AppDao.CacheDao _cacheDao;

  public volatile AppDao.ChannelDao _channelDao;

  public volatile AppDao.ChannelFeedModelDao _channelFeedModelDao;

  public volatile AppDao.ContactChangeDao _contactChangeDao;

  public volatile AppDao.CountryDao _countryDao;

  public volatile AppDao.FeedDao _feedDao;

  public volatile AppDao.GameModelDao _gameModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper stores the identity hash (the MD5 of the CREATE statements) in
    // room_master_table on create and checks it on every open, so a file made for another schema
    // is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched. country_model is keyed by its text
        // name and contact_change_table by user_id; the other three tables use AUTOINCREMENT
        // integer ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `country_model` (`channel` TEXT, `group` TEXT, `total` TEXT, `flag` TEXT, `name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channel_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `about` TEXT, `link` TEXT, `image` TEXT, `category` TEXT, `country` TEXT, `subs` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT, `link` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `feed_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_change_table` (`user_id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the same five tables that createAllTables builds, so a later createAllTables
        // starts from an empty schema.
        db.execSQL("DROP TABLE IF EXISTS `country_model`");
        db.execSQL("DROP TABLE IF EXISTS `channel_model`");
        db.execSQL("DROP TABLE IF EXISTS `game_model`");
        db.execSQL("DROP TABLE IF EXISTS `feed_table`");
        db.execSQL("DROP TABLE IF EXISTS `contact_change_table`");
      }

      // Left empty because no setup is needed after the tables are created.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the opened database for RoomDatabase, then lets the tracker prepare it so table
        // changes can reach observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "674c0fb3043926e70cb91a610d8c0162");
    // The file name comes from the builder configuration, so each account's DataStorage opens its
    // own file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told only about the tables named here, which must match the entity tables.
    return new InvalidationTracker(this, "country_model", "channel_model", "game_model", "feed_table", "contact_change_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes below run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes commit together or not at all. They keep the table definitions and the
      // AUTOINCREMENT counters.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `country_model`");
      _db.execSQL("DELETE FROM `channel_model`");
      _db.execSQL("DELETE FROM `game_model`");
      _db.execSQL("DELETE FROM `feed_table`");
      _db.execSQL("DELETE FROM `contact_change_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes it needs, taking each list from that DAO's own
    // getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDao.CacheDao.class, AppDaoCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.ChannelDao.class, AppDaoChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.ChannelFeedModelDao.class, AppDaoChannelFeedModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.ContactChangeDao.class, AppDaoContactChangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.CountryDao.class, AppDaoCountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.FeedDao.class, AppDaoFeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.GameModelDao.class, AppDaoGameModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AppDao.CacheDao cacheDao() {
    // Double-checked creation. The unlocked read returns a cached DAO quickly, and volatile makes
    // sure that read sees a fully built object. The locked re-check stops two threads from each
    // creating one.
    if (_cacheDao != null) {
      return _cacheDao;
    }
    synchronized (this) {
      if (_cacheDao == null) {
        // Built without the database, unlike the DAOs that run queries.
        _cacheDao = new AppDaoCacheDao_Impl();
      }
      return _cacheDao;
    }
  }

  @Override
  public AppDao.ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    }
    synchronized (this) {
      if (_channelDao == null) {
        _channelDao = new AppDaoChannelDao_Impl(this);
      }
      return _channelDao;
    }
  }

  @Override
  public AppDao.ChannelFeedModelDao channelFeedModelDao() {
    if (_channelFeedModelDao != null) {
      return _channelFeedModelDao;
    }
    synchronized (this) {
      if (_channelFeedModelDao == null) {
        _channelFeedModelDao = new AppDaoChannelFeedModelDao_Impl();
      }
      return _channelFeedModelDao;
    }
  }

  @Override
  public AppDao.ContactChangeDao contactChangeDao() {
    if (_contactChangeDao != null) {
      return _contactChangeDao;
    }
    synchronized (this) {
      if (_contactChangeDao == null) {
        _contactChangeDao = new AppDaoContactChangeDao_Impl(this);
      }
      return _contactChangeDao;
    }
  }

  @Override
  public AppDao.CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    }
    synchronized (this) {
      if (_countryDao == null) {
        _countryDao = new AppDaoCountryDao_Impl(this);
      }
      return _countryDao;
    }
  }

  @Override
  public AppDao.FeedDao feedDao() {
    if (_feedDao != null) {
      return _feedDao;
    }
    synchronized (this) {
      if (_feedDao == null) {
        _feedDao = new AppDaoFeedDao_Impl(this);
      }
      return _feedDao;
    }
  }

  @Override
  public AppDao.GameModelDao gameModelDao() {
    if (_gameModelDao != null) {
      return _gameModelDao;
    }
    synchronized (this) {
      if (_gameModelDao == null) {
        _gameModelDao = new AppDaoGameModelDao_Impl(this);
      }
      return _gameModelDao;
    }
  }
}
