// Stand-in for the host's FileLog: prints to the Android log.
package org.telegram.messenger;

import android.util.Log;

public class FileLog {

    /**
     * This stub only prints to the Android log, whereas the host can also write its log files.
     */
    public static void e(Throwable e) {
        Log.e("FileLog", "error", e);
    }
}
