/*
 * Caches the screen's pixel width, pixel height and density in static fields. init must run with a
 * Context before any reader uses them, or they stay zero.
 */
package com.org.bestcandy.candydoctor.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 系统参数：屏幕宽高和密度，在Application启动时初始化
 */
public class SystemParams {

	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}
}
