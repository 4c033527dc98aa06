// Stand-in for the host's NotificationCenter: observers per id, notified when an id is posted.
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    private static int totalEvents = 1;
    public static final int didAddLoadded = totalEvents++;
    public static final int dialogFiltersUpdated = totalEvents++;
    public static final int didHiddenChatLoaded = totalEvents++;
    public static final int didPostLoaded = totalEvents++;
    public static final int storiesEnabledUpdate = totalEvents++;
    public static final int mainUserInfoChanged = totalEvents++;
    public static final int didLoadSponsoredMessagesPlus = totalEvents++;
    public static final int didAddLoadded2 = totalEvents++;

    private static final NotificationCenter globalInstance = new NotificationCenter();
    private static final NotificationCenter[] Instance = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];

    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final int currentAccount;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    public static NotificationCenter getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new NotificationCenter(num);
            }
            return Instance[num];
        }
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    private NotificationCenter() {
        this(-1);
    }

    public NotificationCenter(int account) {
        currentAccount = account;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Observers are called at once on the posting thread in this stub, whereas the host expects
     * the main thread and can hold notifications back while animations run.
     */
    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> list;
        synchronized (this) {
            ArrayList<NotificationCenterDelegate> current = observers.get(id);
            list = current == null ? new ArrayList<>() : new ArrayList<>(current);
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
