// Stand-in for the host's MessagesController: the per-account controller of chats, users and dialogs.
package org.telegram.messenger;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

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

    /** Opens the chat of a username: here a plain dialog titled with it. */
    public void openByUserName(String username, BaseFragment fragment, int type) {
        if (fragment.getParentActivity() != null) {
            fragment.showDialog(new AlertDialog.Builder(fragment.getParentActivity()).setTitle("@" + username).create());
        }
    }
}
