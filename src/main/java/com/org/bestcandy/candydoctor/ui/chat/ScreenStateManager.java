/*
 * Reports whether the device screen is on by asking the system PowerManager. screenState is static
 * and starts at 0, so one value is shared by every caller.
 */
package com.org.bestcandy.candydoctor.ui.chat;

import android.content.Context;
import android.os.PowerManager;

/**
 * 手机屏幕状态管理
 */
public class ScreenStateManager {
    public static int screenState = 0;

    /**
     * 判断屏幕是否点亮
     *
     * @param context
     *            当前上下文对象
     * @return true：亮屏 false：灭屏
     */
    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

}
