// Stand-in for the host's FileLog: prints to the Android log.
package org.telegram.messenger;

import android.util.Log;

public class FileLog {

    public static void e(Throwable e) {
        Log.e("tmessages", "error", e);
    }

    public static void e(String message) {
        Log.e("tmessages", message);
    }
}
