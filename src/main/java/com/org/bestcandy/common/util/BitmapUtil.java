/*
 * Works out a target size for an image file from its header and the screen size, without decoding
 * pixels.
 */
package com.org.bestcandy.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片压缩前算目标尺寸
 */
public class BitmapUtil {

	/**
	 * 按原图宽高比缩到不超过屏幕大小（不放大），返回 "photoWidth"、"photoHeight"；
	 * 读不出图片尺寸时给屏幕尺寸。
	 */
	public static Map<String, Integer> getImageScaleByPath(String path, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read: outWidth and outHeight are filled in and no bitmap is
		// allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or unreadable file leaves the sizes non-positive, so the screen size is
		// returned.
		if (options.outWidth > 0 && options.outHeight > 0) {
			// One factor for both sides keeps the aspect ratio, and the cap at 1 forbids
			// enlarging. E.g. 4000x3000 on a 1080x1920 screen gives scale 0.27 and a size of
			// 1080x810.
			float scale = Math.min(1f, Math.min((float) width / options.outWidth, (float) height / options.outHeight));
			width = Math.round(options.outWidth * scale);
			height = Math.round(options.outHeight * scale);
		}
		Map<String, Integer> size = new HashMap<String, Integer>();
		size.put("photoWidth", width);
		size.put("photoHeight", height);
		return size;
	}
}
