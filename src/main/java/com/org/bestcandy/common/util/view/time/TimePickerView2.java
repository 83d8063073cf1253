/*
 * Each call to show builds an AlertDialog with NumberPicker wheels for year, month (shown 1 to 12)
 * and day, limited to the range min to max. The range starts as the cloned constructor dates and
 * setRange can replace either end. show clamps the selection into the range and sets the year
 * wheel. refresh then limits the month and day wheels to the chosen year and month, and runs again
 * whenever the year or month changes. Confirming builds a date from the wheels, keeps it as the
 * selection and passes it to the listener.
 */
package com.org.bestcandy.common.util.view.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.org.bestcandy.common.util.view.time.utils.Type;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日选择对话框：三个数字轮子，范围由构造时的起止日期和 setRange 的年份决定，
 * 点“确定”把选中的日期交给 OnTimeSelectListener。
 */
public class TimePickerView2 {

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final Context context;
	private final Calendar startDate;
	private final Calendar endDate;
	private Calendar min;
	private Calendar max;
	private final Calendar selected = Calendar.getInstance();
	private String title;
	private boolean cancelable = true;
	private boolean cyclic;
	private OnTimeSelectListener onTimeSelectListener;
	private NumberPicker year;
	private NumberPicker month;
	private NumberPicker day;

	/** type 目前只有 YEAR_MONTH_DAY */
	public TimePickerView2(Context context, Type type, Calendar startDate, Calendar endDate) {
		this.context = context;
		// Clones, so later changes to the caller's calendars do not move the range.
		this.startDate = (Calendar) startDate.clone();
		this.endDate = (Calendar) endDate.clone();
		min = this.startDate;
		max = this.endDate;
		// The selection starts at the start date until setTime changes it.
		selected.setTimeInMillis(min.getTimeInMillis());
	}

	/**
	 * 可选的年份：起止年份与构造时日期同年的，那一年里仍从构造时的日期算起（止），
	 * 否则从该年 1 月 1 日起（到 12 月 31 日止）。
	 */
	public void setRange(int startYear, int endYear) {
		// For example, with a start of 2015-03-10, setRange(2015, 2020) keeps min at 2015-03-10
		// and sets max to 2020-12-31 unless the end date falls in 2020.
		min = startDate.get(Calendar.YEAR) == startYear ? startDate : date(startYear, 0, 1);
		max = endDate.get(Calendar.YEAR) == endYear ? endDate : date(endYear, 11, 31);
	}

	private static Calendar date(int y, int m, int d) {
		Calendar c = Calendar.getInstance();
		// clear zeroes every field, so the date is at midnight; the month argument counts from 0.
		c.clear();
		c.set(y, m, d);
		return c;
	}

	public void setTime(Date date) {
		selected.setTime(date);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/** 轮子是否首尾相接 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		onTimeSelectListener = listener;
	}

	public void show() {
		LinearLayout wheels = new LinearLayout(context);
		year = new NumberPicker(context);
		month = new NumberPicker(context);
		day = new NumberPicker(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		wheels.addView(year, lp);
		wheels.addView(month, lp);
		wheels.addView(day, lp);
		// 选中日期超出范围时取最近的边界
		Calendar sel = selected.before(min) ? min : selected.after(max) ? max : selected;
		range(year, min.get(Calendar.YEAR), max.get(Calendar.YEAR));
		year.setValue(sel.get(Calendar.YEAR));
		// The year is set before refresh so the month limits follow it, and the month is set
		// before the second refresh so the day limits follow it.
		refresh();
		month.setValue(sel.get(Calendar.MONTH) + 1);
		refresh();
		day.setValue(sel.get(Calendar.DAY_OF_MONTH));
		NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				refresh();
			}
		};
		// The day wheel gets no listener because no other wheel depends on it.
		year.setOnValueChangedListener(onChange);
		month.setOnValueChangedListener(onChange);
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(wheels)
				.setCancelable(cancelable)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The month wheel counts from 1 and Calendar months from 0, hence the
						// minus 1.
						Calendar picked = date(year.getValue(), month.getValue() - 1, day.getValue());
						selected.setTime(picked.getTime());
						if (onTimeSelectListener != null) {
							onTimeSelectListener.onTimeSelect(picked.getTime());
						}
					}
				})
				.show();
	}

	/** 按选中的年、月收窄月份和日期轮子的范围 */
	private void refresh() {
		int y = year.getValue();
		boolean minYear = y == min.get(Calendar.YEAR);
		boolean maxYear = y == max.get(Calendar.YEAR);
		// For example, with min 2015-03-10 and year 2015 chosen, the months run from 3 to 12.
		range(month, minYear ? min.get(Calendar.MONTH) + 1 : 1, maxYear ? max.get(Calendar.MONTH) + 1 : 12);
		int m = month.getValue();
		boolean minMonth = minYear && m == min.get(Calendar.MONTH) + 1;
		boolean maxMonth = maxYear && m == max.get(Calendar.MONTH) + 1;
		// Outside a boundary month, the last day comes from the real month length; February 2016
		// gives 29.
		range(day, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
				maxMonth ? max.get(Calendar.DAY_OF_MONTH) : date(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private void range(NumberPicker picker, int lo, int hi) {
		// 先放宽再收窄，避免最小值暂时大于最大值
		if (lo > picker.getMaxValue()) {
			picker.setMaxValue(hi);
			picker.setMinValue(lo);
		} else {
			picker.setMinValue(lo);
			picker.setMaxValue(hi);
		}
		// Wrapping is set again on every range change, following setCyclic.
		picker.setWrapSelectorWheel(cyclic);
	}
}
