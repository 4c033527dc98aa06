/*
 * Declares the app's database operations as abstract classes, one per table group, which
 * AppDatabase hands out as Room-built implementations. Several declare nothing. The concrete
 * methods here build bulk operations out of the abstract ones, so whether a bulk write is atomic
 * depends on the implementing class opening a transaction around it.
 */
package co.melritra.project.database;

import java.util.List;

public class AppDao {
    /**
     * Declares no operations. AppDaoCacheDao_Impl adds only an empty converter list.
     */
    public static abstract class CacheDao {
    }

    public static abstract class ChannelDao {
        public abstract void clearAllTable();

        /**
         * Inserts one channel at a time through updateAndInsertChannel. AppDaoChannelDao_Impl wraps
         * the whole loop in one transaction.
         */
        public void insertChannelModelList(List<TableModels.ChannelModel> list){
            // Rows go in list order. An empty list makes no calls, and a null list throws
            // NullPointerException before any write.
            for (TableModels.ChannelModel channelModel: list) {
                updateAndInsertChannel(channelModel);
            }
        }

        public abstract List<String> getUniqueCategories();

        public abstract int countryExists(String country);

        /**
         * offset comes before limit here, the reverse of getGamesPaginated, so callers must take
         * care with argument order.
         */
        public abstract List<TableModels.ChannelModel> getChannelsByCountryWithPagination(String country, int offset, int limit, String category);

        public abstract void updateAndInsertChannel(TableModels.ChannelModel channelModel);
    }

    /**
     * Declares no operations. Its implementation adds only an empty converter list.
     */
    public static abstract class ChannelFeedModelDao {
    }

    public static abstract class ContactChangeDao {
        /**
         * Returns the SQLite rowid of the inserted or replaced row.
         */
        public abstract long insert(AppEntity.ContactChange contactChange);

        public abstract List<AppEntity.ContactChange> getContactChanges();
    }

    public static abstract class CountryDao {
        /**
         * Adds countries in list order. AppDaoCountryDao_Impl runs the loop inside one transaction.
         */
        public void insertCountryList(List<TableModels.CountryModel> list){
            // If one insert throws, the loop stops there. Countries already added stay only if no
            // enclosing transaction rolls them back.
            for (TableModels.CountryModel countryModel: list) {
                addCountry(countryModel);
            }
        }

        public abstract void addCountry(TableModels.CountryModel countryModel);

        public abstract List<TableModels.CountryModel> getAllCountry();
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class DraftDao {
    }

    /**
     * Declares insert, read and clear operations for TableModels.Feed rows.
     */
    public static abstract class FeedDao {

        public abstract long insert(TableModels.Feed myFeedModel);

        /**
         * Each returned Feed carries only its id, the table's single column.
         */
        public abstract List<TableModels.Feed> getFeeds();

        public abstract void clearFeeds();
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class GameDao {
    }

    public static abstract class GameModelDao {

        public abstract void clearTable();

        /**
         * AppDaoGameModelDao_Impl runs this in one transaction. An id of 0 gets a new id, and a
         * repeated id replaces the stored row.
         */
        public abstract void addGames(List<TableModels.GameModel> entities);

        public abstract List<TableModels.GameModel> getGamesPaginated(int limit, int offset);

        /**
         * The table is cleared first, so the list replaces all stored games rather than adding to
         * them.
         */
        public void addGamesWithTransaction(List<TableModels.GameModel> entities) {
            // On the base class alone, the clear and the insert commit separately, so a failed
            // insert would leave the table empty. The Room implementation wraps both in an outer
            // transaction.
            clearTable();
            addGames(entities);
        }
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class LocalFolderDao {
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class LockedChatsDao {
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class MusicTableDao {
    }

    /**
     * Abstract with no members, so it declares no database operations.
     */
    public static abstract class PendingTaskDao {
    }
}
