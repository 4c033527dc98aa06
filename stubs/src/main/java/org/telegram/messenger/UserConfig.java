// Stand-in for the host's UserConfig: the selected account.
package org.telegram.messenger;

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
}
