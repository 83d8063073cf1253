/*
 * Reports a click as too fast when it comes within 800 ms of the last accepted one. Rejected
 * clicks leave lastClickTime unchanged, so the window is measured from the accepted click.
 */
package com.org.bestcandy.candydoctor.utils;

/**
 *
 *防止使用过程中快速点击
 *
 */
public final class CommonUtil {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
