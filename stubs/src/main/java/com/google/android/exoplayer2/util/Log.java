// Stand-in for exoplayer's Log: writes to the Android log.
package com.google.android.exoplayer2.util;

public final class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
