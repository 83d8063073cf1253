/*
 * Stand-in for the tab indicator library's UIUtil (net.lucode.hackware.magicindicator, not
 * served): screen measures.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
