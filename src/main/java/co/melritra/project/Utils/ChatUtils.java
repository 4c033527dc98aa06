/*
 * Returns the MessagesController for the currently selected account, looked up anew on each call.
 */
package co.melritra.project.Utils;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;

public class ChatUtils {
    public static MessagesController getMessagesController() {
        return MessagesController.getInstance(UserConfig.selectedAccount);
    }

}
