/*
 * Keeps one controller per account, created on first getInstance. The hidden dialog ids live in
 * memory in hiddenDialogs and are mirrored as one comma-separated string in that account's
 * preferences. Loading fills the list once unless forced, removal rewrites the stored string, and
 * both announce didHiddenChatLoaded so screens reread the list.
 */
package co.melritra.project;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import co.melritra.project.cool.feature.SharedAppConfig;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BaseController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import java.util.ArrayList;

/**
 * Per-account filters of the add-on: the dialog ids in the hidden set, kept in SharedPreferences,
 * and the status sent while ghost mode is on.
 */
public class PlusFilterController extends BaseController {

    /**
     * Indexed by account number, so num must be from 0 to MAX_ACCOUNT_COUNT - 1; a slot stays null
     * until its first getInstance.
     */
    private static final PlusFilterController[] Instance = new PlusFilterController[UserConfig.MAX_ACCOUNT_COUNT];

    public static PlusFilterController getInstance(int num) {
        // Locking the array makes check-and-create atomic, so two threads asking for the same
        // account get one controller.
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new PlusFilterController(num);
            }
            return Instance[num];
        }
    }

    public final ArrayList<Long> hiddenDialogs = new ArrayList<>();
    private boolean hiddenLoaded;

    public PlusFilterController(int num) {
        super(num);
    }

    private SharedPreferences getPreferences() {
        // A separate file per account, for example plusfilter0 for account 0.
        return ApplicationLoader.applicationContext.getSharedPreferences("plusfilter" + currentAccount, Context.MODE_PRIVATE);
    }

    /**
     * Reads the hidden set when forced or not read yet, then posts didHiddenChatLoaded on the next
     * pass of the UI loop, so a screen asking from onFragmentCreate gets it once its list exists.
     */
    public void loadHiddenChat(boolean force) {
        if (force || !hiddenLoaded) {
            hiddenDialogs.clear();
            // An empty stored string splits into no ids and leaves the list empty; any piece that
            // is not a number makes parseLong throw NumberFormatException.
            for (String id : TextUtils.split(getPreferences().getString("hiddenDialogs", ""), ",")) {
                hiddenDialogs.add(Long.parseLong(id));
            }
            hiddenLoaded = true;
        }
        ApplicationLoader.applicationHandler.post(() -> getNotificationCenter().postNotificationName(NotificationCenter.didHiddenChatLoaded));
    }

    public void removeFromHidden(ArrayList<Long> dialogIds) {
        // Removes every copy of each given id; the rest is joined back, so [5, 9] is stored as
        // "5,9", and an empty list stores "", which loads as empty.
        hiddenDialogs.removeAll(dialogIds);
        getPreferences().edit().putString("hiddenDialogs", TextUtils.join(",", hiddenDialogs)).apply();
        getNotificationCenter().postNotificationName(NotificationCenter.didHiddenChatLoaded);
    }

    /** Shows the account offline while ghost mode is on, online otherwise. */
    public void updateUserStatus() {
        MessagesController.getInstance(currentAccount).updateStatus(SharedAppConfig.isGhostModeEnabled);
    }
}
