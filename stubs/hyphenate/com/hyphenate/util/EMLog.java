/*
 * Stand-in for the chat SDK's EMLog (com.hyphenate, not served): writes to the Android log while
 * debugMode is on.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static boolean debugMode = false;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }
}
