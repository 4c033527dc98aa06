// Stand-in for the OneSignal push SDK (4.x calls): initialisation is accepted at once; no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL {NONE, VERBOSE}

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
