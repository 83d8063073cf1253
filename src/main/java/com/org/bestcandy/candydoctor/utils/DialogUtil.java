/*
 * Builds alert dialogs and keeps the last one built in the static dialog field, which the
 * dismissable variant and callers read after the call. The two common builders return the dialog
 * without showing it, so the caller must call show(). The alarm-tips builder shows its own dialog.
 */
package com.org.bestcandy.candydoctor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbnormalStandardTipsResbean;

/**
 * 通用的提示对话框：标题、内容和左右两个按钮，左按钮文字为空时不显示
 */
public class DialogUtil {

	/**
	 * 最近一次创建的对话框
	 */
	public static Dialog dialog;

	/**
	 * @param cancelable 能否用返回键关闭
	 */
	public static Dialog showCommonDialog(Context context, final DialogCallBack callBack, String title, String msg,
			String leftText, String rightText, boolean cancelable) {
		// The right text always becomes the positive button. callBack must be non-null once either
		// button is pressed, because both listeners call it without a check.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setCancelable(cancelable)
				.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callBack.doRightBtn();
					}
				});
		// An empty or null leftText leaves the dialog with the single right button.
		if (!TextUtils.isEmpty(leftText)) {
			builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					callBack.doLeftBtn();
				}
			});
		}
		dialog = builder.create();
		// Outside taps never close this dialog, whatever cancelable says; cancelable only governs
		// the back key. showCommonDialogCanDismiss switches this on afterwards.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 与showCommonDialog相同，但点击对话框外部可以关闭
	 */
	public static Dialog showCommonDialogCanDismiss(Context context, DialogCallBack callBack, String title,
			String msg, String leftText, String rightText, boolean cancelable) {
		// Relies on showCommonDialog having just stored its dialog in the static field.
		showCommonDialog(context, callBack, title, msg, leftText, rightText, cancelable);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 工作台的血糖异常标准提示，每条一行，点“我知道了”关闭
	 */
	public static void showAlarmTipsDialog(Context context, GetAbnormalStandardTipsResbean resbean) {
		// A null tip list gives an empty message; otherwise each tip goes on its own line, e.g.
		// ["a","b"] becomes "a\nb".
		String tips = resbean.getTips() == null ? "" : TextUtils.join("\n", resbean.getTips());
		// With a null listener the button only closes the dialog.
		dialog = new AlertDialog.Builder(context).setTitle("异常标准").setMessage(tips)
				.setPositiveButton("我知道了", null).create();
		dialog.show();
	}
}
