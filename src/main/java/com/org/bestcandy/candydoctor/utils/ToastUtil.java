package com.org.bestcandy.candydoctor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.org.bestcandy.candydoctor.ChiSugarApplication;

/**
 * Toast 提示工具
 */
public final class ToastUtil {
	private static Toast RESULT = null;
	private static Toast toast = null;
	private static TextView TEXTVIEW;
	private static ImageView IMAGETITLE;

	public static void makeText(Context context, CharSequence text,
			boolean isTrue) {
		// 仅当 context 为当前显示的 Activity 时才弹出提示
		if (ChiSugarApplication
				.getApplication()
				.currentActivity()
				.getClass()
				.getName()
				.equals(context.getClass().getName())) {
			// TEXTVIEW and IMAGETITLE are never assigned in this class, so this branch runs on
			// every call and RESULT always holds the newest text.
			if (RESULT == null || TEXTVIEW == null || IMAGETITLE == null) {
				new Toast(context);
				RESULT = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				LayoutInflater layoutInflater = LayoutInflater.from(context);
			}
			RESULT.show();
		}

	}

	public static void showError(Context ctx) {
		makeText(ctx, "请求失败，请稍后再试", false);
	}
	
	public static void showTextToast(Context context, String msg) {
        // One Toast is reused: a new message replaces the text of the current toast instead of
        // queueing another. The toast keeps the application context of the first context passed in.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }
}
