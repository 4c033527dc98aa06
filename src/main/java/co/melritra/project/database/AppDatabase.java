/*
 * Declares the Room database: five entity tables at schema version 1, no exported schema file, and
 * one getter per DAO group. AppDatabase_Impl supplies the getters.
 */
package co.melritra.project.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {TableModels.CountryModel.class, TableModels.ChannelModel.class, TableModels.GameModel.class,
        TableModels.Feed.class, AppEntity.ContactChange.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppDao.CacheDao cacheDao();

    public abstract AppDao.ChannelDao channelDao();

    public abstract AppDao.ChannelFeedModelDao channelFeedModelDao();

    public abstract AppDao.ContactChangeDao contactChangeDao();

    public abstract AppDao.CountryDao countryDao();

    public abstract AppDao.FeedDao feedDao();

    public abstract AppDao.GameModelDao gameModelDao();
}
