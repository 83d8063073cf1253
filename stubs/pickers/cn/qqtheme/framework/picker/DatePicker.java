/*
 * Stand-in for the picker library's DatePicker (cn.qqtheme.framework, not served): a dialog built
 * in code with three android.widget.NumberPicker wheels (year, month, day) kept inside the given
 * range. On "确定" the listener gets the chosen date as text: the year with four digits, the month
 * (1-12) and the day with two, so the callers' "year-month-day" reads as yyyy-MM-dd.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker {
    /** The only mode there is: year, month and day. */
    public static final int YEAR_MONTH_DAY = 0;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int gravity = Gravity.CENTER;
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    /** month runs from 1 to 12. */
    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker yearView = wheel();
        final NumberPicker monthView = wheel();
        final NumberPicker dayView = wheel();
        range(yearView, start[0], end[0]);
        // A chosen date outside the range is brought to its nearest end.
        yearView.setValue(selected[0]);
        limit(yearView, monthView, dayView);
        monthView.setValue(selected[1]);
        limit(yearView, monthView, dayView);
        dayView.setValue(selected[2]);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit(yearView, monthView, dayView);
            }
        };
        yearView.setOnValueChangedListener(onChange);
        monthView.setOnValueChangedListener(onChange);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.addView(yearView);
        row.addView(monthView);
        row.addView(dayView);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.format(Locale.US, "%04d", yearView.getValue()),
                                    String.format(Locale.US, "%02d", monthView.getValue()),
                                    String.format(Locale.US, "%02d", dayView.getValue()));
                        }
                    }
                })
                .create();
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }

    private NumberPicker wheel() {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /** Fits the month and day wheels to the chosen year and month and to the range ends. */
    private void limit(NumberPicker yearView, NumberPicker monthView, NumberPicker dayView) {
        int year = yearView.getValue();
        range(monthView, year == start[0] ? start[1] : 1, year == end[0] ? end[1] : 12);
        int month = monthView.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = year == start[0] && month == start[1] ? start[2] : 1;
        int last = year == end[0] && month == end[1] ? Math.min(end[2], days) : days;
        range(dayView, first, last);
    }

    private static void range(NumberPicker picker, int min, int max) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setWrapSelectorWheel(false);
    }
}
