// Stand-in for the host's BaseController: a per-account part with accessors to the other parts.
package org.telegram.messenger;

import co.melritra.project.cool.net.RequestManager;

public class BaseController {

    protected final int currentAccount;

    public BaseController(int num) {
        currentAccount = num;
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public RequestManager getRequestManager() {
        return RequestManager.getInstance(currentAccount);
    }
}
