// Stand-in for the host's UserConfig: the selected account and its signed-in user.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig extends BaseController {

    public static final int MAX_ACCOUNT_COUNT = 4;
    public static int selectedAccount;
    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    public static UserConfig getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new UserConfig(num);
            }
            return Instance[num];
        }
    }

    public UserConfig(int instance) {
        super(instance);
    }

    private volatile TLRPC.User currentUser;

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    // Called by the host's sign-in once the account's user is known.
    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }
}
