// Stand-in for the host's MessagesController: the per-account controller of chats, users and dialogs.
package org.telegram.messenger;

import android.os.Bundle;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;

public class MessagesController extends BaseController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public static MessagesController getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new MessagesController(num);
            }
            return Instance[num];
        }
    }

    public MessagesController(int num) {
        super(num);
    }

    /** The account's dialogs by dialog id, and the main list built from them by sortDialogs. */
    public final LongSparseArray<TLRPC.Dialog> dialogs_dict = new LongSparseArray<>();
    public final ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    /** The status last sent for the account: true while it is shown offline. */
    public boolean statusOffline;

    public void sortDialogs(LongSparseArray<TLRPC.Chat> chatsDict) {
        allDialogs.clear();
        for (int i = 0; i < dialogs_dict.size(); i++) {
            allDialogs.add(dialogs_dict.valueAt(i));
        }
    }

    /** A chat can be opened when the arguments name a user, a chat or a secret chat. */
    public boolean checkCanOpenChat(Bundle bundle, BaseFragment fragment) {
        return bundle != null && (bundle.getLong("user_id") != 0 || bundle.getLong("chat_id") != 0 || bundle.getLong("enc_id") != 0);
    }

    public void updateStatus(boolean offline) {
        statusOffline = offline;
    }
    /** Opens the chat of a username: here a plain dialog titled with it. */
    public void openByUserName(String username, BaseFragment fragment, int type) {
        if (fragment.getParentActivity() != null) {
            fragment.showDialog(new AlertDialog.Builder(fragment.getParentActivity()).setTitle("@" + username).create());
        }
    }
}
