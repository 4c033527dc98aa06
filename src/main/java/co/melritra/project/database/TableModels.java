package co.melritra.project.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Room entities of AppDatabase. Ad objects ride along in the lists but are neither stored nor
 * parsed by Gson (transient).
 */
public class TableModels {

    @Entity(tableName = "country_model")
    public static class CountryModel {
        public String channel;
        /**
         * group is an SQL keyword, which is why the CREATE statement quotes every column name in
         * backticks.
         */
        @ColumnInfo(name = "group")
        public String group;
        public String total;
        public String flag;
        @PrimaryKey
        @NonNull
        public String name;
    }

    @Entity(tableName = "channel_model")
    public static class ChannelModel {
        @PrimaryKey(autoGenerate = true)
        public int id;
        public String name;
        public String about;
        public String link;
        public String image;
        public String category;
        public String country;
        public String subs;
        @Ignore
        public transient Object nativeAd;
        @Ignore
        public transient NativeBannerAd metaNativeAd;
    }

    @Entity(tableName = "game_model")
    public static class GameModel {
        /**
         * An id of 0 is written as NULL, so SQLite assigns the next id. A nonzero id replaces the
         * row with that id.
         */
        @PrimaryKey(autoGenerate = true)
        public int id;
        public String name;
        public String image;
        public String link;
        @Ignore
        public transient NativeAd nativeAd;
    }

    @Entity(tableName = "feed_table")
    public static class Feed {
        /**
         * Read back with getLong, while GameModel ids are read with getInt.
         */
        @PrimaryKey(autoGenerate = true)
        public long id;
    }
}
