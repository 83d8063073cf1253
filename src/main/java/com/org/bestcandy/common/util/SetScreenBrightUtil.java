/*
 * Reads and writes the system screen-brightness mode and level through Settings.System using the
 * stored context.
 */
package com.org.bestcandy.common.util;

import android.content.Context;
import android.provider.Settings;

public class SetScreenBrightUtil {
	private Context context = null;

	public SetScreenBrightUtil(Context context) {
		this.context = context;
	}
	// 获取当前屏幕亮度模式
	public int getScreenMode() {
		// Stays 0 when the setting cannot be read.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception localException) {

		}
		return screenMode;
	}

	// 获取当前屏幕亮度值 0--255
	public int getScreenBrightness() {
		// Stays 255 when the setting cannot be read.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception localException) {

		}
		return screenBrightness;
	}

	// 设置当前屏幕亮度模式 0表示手动模式，1表示自动调节模式
	public void setScreenMode(int paramInt) {
		try {
			// Writes a system-wide setting; any exception is printed and otherwise ignored.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);

		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	// 设置当前屏幕亮度的值 0--255，并使之生效
	public void saveScreenBrightness(int paramInt) {
		try {
			// Same handling as setScreenMode: failures are printed, not thrown.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

}
