// Stand-in for the host's MessagesController: the per-account controller of chats, users and dialogs.
package org.telegram.messenger;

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
}
