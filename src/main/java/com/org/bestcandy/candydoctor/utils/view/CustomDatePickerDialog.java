/*
 * Shows a bottom-anchored, screen-wide dialog with three KukiPicker wheels for year, month and
 * day, starting on today's date. The year wheel lists 1949 through the current year, and the month
 * wheel lists 01 to 12. Whenever either of those wheels reports a change, the day wheel is rebuilt
 * with the right number of days for that month and year. Cancel and confirm both dismiss the
 * dialog and then pass the three selected strings to the matching listener, if one is set.
 */
package com.org.bestcandy.candydoctor.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.utils.TimeUtils;
import com.org.bestcandy.common.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 自定义日期选择器
 */
public class CustomDatePickerDialog extends Dialog {

    private TextView tv_cancel;
    private TextView tv_confirm;
    private KukiPicker picker_day;
    private KukiPicker picker_month;
    private KukiPicker picker_year;

    public CustomDatePickerDialog(Context context) {
        super(context);
        // Window features have to be requested before setContentView, which initWidgets calls, so
        // this line must stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉dialog标题
        getWindow().setGravity(Gravity.BOTTOM);// dialog显示在屏幕底部
        // A fully transparent background, so only the inflated layout draws anything.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Order matters here: the pickers need their lists before setDateDefault can select values
        // in them, and the listeners are attached only after that.
        initWidgets(context);
        setDateDefault();
        addListeners();
    }

    private void initWidgets(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_date, null);
        setContentView(view);
        picker_year = (KukiPicker) view.findViewById(R.id.picker_year);
        picker_month = (KukiPicker) view.findViewById(R.id.picker_month);
        picker_day = (KukiPicker) view.findViewById(R.id.picker_day);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Years and months are filled first because resetDays parses the selected year and month
        // to size the day list.
        yearsInit();
        monthsInit();
        resetDays();
        // set dialog's width, equal to screen's width
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(p);
    }

    private void addListeners() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCancelPressed();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirmPressed();
            }
        });
        // KukiPicker calls this listener on every drag step and snap-back tick, not only when the
        // selection changes. Each call rebuilds the day list through setData, which moves the day
        // selection back to the middle entry.
        picker_year.setListener(new KukiPicker.OnCurrentValueChangedListener() {

            @Override
            public void onCurrentValueChanged(String value) {
                resetDays();
            }
        });
        picker_month.setListener(new KukiPicker.OnCurrentValueChangedListener() {

            @Override
            public void onCurrentValueChanged(String value) {
                resetDays();
            }
        });
    }

    /**
     * The pickers keep their selection after dismiss, so the listener gets the year, month and day
     * shown at the time of the tap.
     */
    protected void onCancelPressed() {
        dismiss();
        if (cancelPressedListener != null) {
            cancelPressedListener.onCancelPressed(picker_year.currentItem(),
                            picker_month.currentItem(), picker_day.currentItem());
        }
    }

    protected void onConfirmPressed() {
        dismiss();
        if (confirmPressedListener != null) {
            confirmPressedListener.onConfirmPressed(picker_year.currentItem(),
                            picker_month.currentItem(), picker_day.currentItem());
        }
    }

    /**
     * Years are unpadded strings, e.g. "1949" up to the current year; setDateDefault relies on
     * this format when it looks up "" + year.
     */
    protected void yearsInit() {
        ArrayList<String> data = new ArrayList<String>();
        int max = TimeUtils.currentYear();
        int min = 1949;
        for (int i = min; i <= max; i++) {
            data.add("" + i);
        }
        picker_year.setData(data);
    }

    /**
     * Months are two-digit strings "01" to "12"; Integer.parseInt in resetDays still reads them,
     * and setDateDefault pads its value to match.
     */
    protected void monthsInit() {
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            String month;
            if (i < 10) {
                month = "0" + i;
            } else {
                month = "" + i;
            }
            data.add(month);
        }
        picker_month.setData(data);
    }

    /**
     * Builds the day list for the selected month and year. setData then puts the selection on the
     * middle entry, e.g. index 15 ("16") for 31 days, or index 14 ("15") for February in a common
     * year.
     */
    protected void resetDays() {
        int month = Integer.parseInt(picker_month.currentItem());
        int year = Integer.parseInt(picker_year.currentItem());
        boolean isLun = false;
        int yu;
        // Gregorian leap rule: century years are leap only when divisible by 400 (2000 yes, 1900
        // no), and other years when divisible by 4 (2024 yes).
        yu = year % 100;
        if (yu == 0) {
            if (year % 400 == 0) {
                isLun = true;
            }
        } else {
            if (year % 4 == 0) {
                isLun = true;
            }
        }
        int monthDays = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                monthDays = 31;
                break;
            case 2:
                if (isLun)
                    monthDays = 29;
                else
                    monthDays = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                monthDays = 30;
                break;
            default:
                break;
        }
        ArrayList<String> data = new ArrayList<String>();
        // Days are zero-padded like months, "01" up to "28" through "31", which setDateDefault
        // must match when it selects today.
        for (int i = 1; i <= monthDays; i++) {
            String day = null;
            if (i < 10) {
                day = "0" + i;
            } else {
                day = String.valueOf(i);
            }
            data.add(day);
        }
        picker_day.setData(data);
    }

    /**
     * The day list is rebuilt for the chosen year and month before the day is set. Values must
     * match the padded list strings; setCurrentItem ignores any value it cannot find.
     */
    public void setDateDefault() {
        int year = TimeUtils.currentYear();
        int month = TimeUtils.currentMonth();
        int day = TimeUtils.currentDay();
        // The current year is the last value yearsInit added, so it is present in the list.
        picker_year.setCurrentItem(""+year);
        String day2;
        if (day < 10) {
            day2 = "0" + day;
        } else {
            day2 = "" + day;
        }
        String month2;
        if (month < 10) {
            month2 = "0" + month;
        } else {
            month2 = "" + month;
        }
        picker_month.setCurrentItem(month2);
        resetDays();
        picker_day.setCurrentItem(day2);
    }

    /**
     * Both listener interfaces receive the padded strings as displayed, e.g. "2024", "03", "09";
     * parsing them is left to the caller.
     */
    public interface OnCancelPressedListener {
        void onCancelPressed(String year, String month, String day);
    }

    private OnCancelPressedListener cancelPressedListener;

    public void setCancelPressedListener(OnCancelPressedListener listener) {
        cancelPressedListener = listener;
    }

    public interface OnConfirmPressedListener {
        void onConfirmPressed(String year, String month, String day);
    }

    private OnConfirmPressedListener confirmPressedListener;

    public void setConfirmPressedListener(OnConfirmPressedListener listener) {
        confirmPressedListener = listener;
    }

}
