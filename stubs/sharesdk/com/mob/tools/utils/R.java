/*
 * Stand-in for the share SDK's tool class R (com.mob.tools, not served): the app's cache folders.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    /** The path of the named folder in the app's cache, made if missing. */
    public static String getCachePath(Context context, String folder) {
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
