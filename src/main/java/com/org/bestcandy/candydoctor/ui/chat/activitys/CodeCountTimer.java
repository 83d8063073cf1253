/*
 * Counts down a given number of milliseconds in steps of one second. On each tick it writes the
 * remaining time to a TextView as hh:mm:ss, and when time runs out it calls the
 * ChatFragmentCallBack. The constructor also stores the total in the static TIME_COUNT, so the
 * most recently built timer sets that value for every caller.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class CodeCountTimer extends CountDownTimer {
	// 计时总时长，计时间隔为1000毫秒＝1秒
	public static  long TIME_COUNT ;

	private TextView textView;

	Context mContext;
	ChatFragmentCallBack callBack;

	public CodeCountTimer(Context context, TextView tv, long futureTime,ChatFragmentCallBack callBack) {
		// futureTime is the total length in milliseconds; 1000 is the tick interval.
		super(futureTime, 1000);
		mContext = context;
		TIME_COUNT = futureTime;
		this.textView = tv;
		this.callBack = callBack;
	}

	/**
	 * 计时完毕的方法
	 */
	@Override
	public void onFinish() {
		callBack.excuteNextAction();
		Log.e("countTime", "countTime 计时结束");
		cancel();

	}

	/**
	 * 计时过程显示，可以用来显示倒计时的时间
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// 设置显示时间
		textView.setText(transferTimeToString(millisUntilFinished));
	}

	/**
	 * Splits ms into days, hours, minutes and seconds by subtracting each larger unit before
	 * dividing. For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
	 * Days are left out of the text, so 90000000 ms (1 day 1 hour) reads 01:00:00.
	 */
	public static String transferTimeToString(long ms) {
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;

		long day = ms / dd;
		long hour = (ms - day * dd) / hh;
		long minute = (ms - day * dd - hour * hh) / mi;
		long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = ms - day * dd - hour * hh - minute * mi - second
				* ss;

		String strDay = day < 10 ? "0" + day : "" + day; // 天
		String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时
		String strMinute = minute < 10 ? "0" + minute : "" + minute;// 分钟
		String strSecond = second < 10 ? "0" + second : "" + second;// 秒
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : ""
				+ milliSecond;// 毫秒
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : ""
				+ strMilliSecond;

		// 只显示 时:分:秒
		return strHour + ":" + strMinute + ":" + strSecond;
	}
	public interface ChatFragmentCallBack {
		void excuteNextAction();
	}
}
