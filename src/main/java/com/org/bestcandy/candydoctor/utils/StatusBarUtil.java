/*
 * Tints the status bar with a darkened color on API 21 and later only; older versions are left
 * unchanged.
 */
package com.org.bestcandy.candydoctor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

	/**
	 * @param alpha 叠加在颜色上的黑色透明度 0~255，0为原色
	 */
	public static void setColor(Activity activity, int color, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Per-channel factor; e.g. alpha 51 gives 0.8, so rgb(200,100,50) becomes (160,80,40).
			// Color.rgb drops any alpha carried in color.
			float a = 1 - alpha / 255f;
			// setStatusBarColor only takes effect with this flag set.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a),
					(int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
		}
	}
}
