/*
 * Keeps one lazily created UserAppConfig for each account slot, plus a load-once flag guarded by
 * its own lock.
 */
package co.melritra.project.cool.feature;

import org.telegram.messenger.BaseController;
import org.telegram.messenger.UserConfig;

public class UserAppConfig extends BaseController {
    /**
     * There is one slot for each account, so num must be between 0 and MAX_ACCOUNT_COUNT minus 1.
     */
    public static volatile UserAppConfig[] Instance = new UserAppConfig[UserConfig.MAX_ACCOUNT_COUNT];

    public static UserAppConfig getInstance(int num) {
        UserAppConfig localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (UserAppConfig.class) {
                // The slot is read again under the lock, so two threads that both saw null cannot
                // create two instances.
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new UserAppConfig(num);
                }
            }
        }
        return localInstance;
    }

    public boolean configLoaded;
    public final Object sync = new Object();

    public UserAppConfig(int instanceNum) {
        super(instanceNum);
    }

    public void loadConfig() {
        synchronized (sync) {
            // Only the first call sets the flag; every later call returns at once.
            if (configLoaded) {
                return;
            }
            configLoaded = true;
        }
    }

}
