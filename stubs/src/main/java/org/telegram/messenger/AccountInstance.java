// Stand-in for the host's AccountInstance: one account's controllers.
package org.telegram.messenger;

public class AccountInstance {

    private static final AccountInstance[] Instance = new AccountInstance[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static AccountInstance getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new AccountInstance(num);
            }
            return Instance[num];
        }
    }

    public AccountInstance(int instance) {
        currentAccount = instance;
    }

    /**
     * Only this controller here; the host's class also gives the others.
     */
    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }
}
