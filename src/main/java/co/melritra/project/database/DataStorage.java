/*
 * Keeps one database and one serial queue per account slot, built on first request and reused
 * afterwards. Each slot gets its own queue name and its own file, app_data_<num>.db.
 */
package co.melritra.project.database;

import androidx.room.Room;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.UserConfig;

/**
 * Per-account database. DAO calls block, so callers run them on getStorageQueue(), one at a time.
 */
public class DataStorage {

    private static final DataStorage[] Instance = new DataStorage[UserConfig.MAX_ACCOUNT_COUNT];

    private final DispatchQueue storageQueue;
    private final AppDatabase database;

    /**
     * num must be below UserConfig.MAX_ACCOUNT_COUNT, or the array access throws. Locking on the
     * array stops two threads from building two stores for one slot.
     */
    public static DataStorage getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new DataStorage(num);
            }
            return Instance[num];
        }
    }

    public DataStorage(int num) {
        storageQueue = new DispatchQueue("dataStorageQueue_" + num);
        // Room finds AppDatabase_Impl by name; the file is opened on the first query.
        database = Room.databaseBuilder(ApplicationLoader.applicationContext, AppDatabase.class, "app_data_" + num + ".db").build();
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
