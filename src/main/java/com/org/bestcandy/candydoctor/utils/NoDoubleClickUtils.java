/*
 * Flags a click as a double click unless more than 800 ms have passed since the last accepted one.
 * It keeps its own static timestamp, separate from CommonUtil's.
 */
package com.org.bestcandy.candydoctor.utils;

public class NoDoubleClickUtils {
    private static long lastClickTime;
    private static final int SPACE_TIME = 800;

    /**
     * Resetting to zero makes the next isDoubleClick call return false.
     */
    public static void initLastClickTime(){
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if ( currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
            lastClickTime = currentTime;
        } else {
            isClick2 = true;
        }
        return isClick2;
    }
}
