/*
 * Stand-in for the time picker library's TimePickerDialog (com.jzxiang.pickerview, not served): a
 * support DialogFragment built in code. For HOURS_MINS it shows two rows of
 * android.widget.NumberPicker wheels, start and end (hour 0-23, minute 0-59), both starting at the
 * current time; on "确定" the callback gets both times as "HH:mm".
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialog extends DialogFragment {

    public static class Builder {
        private Type type = Type.HOURS_MINS;
        private OnDateSetListener callBack;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.type = type;
            dialog.callBack = callBack;
            return dialog;
        }
    }

    private Type type;
    private OnDateSetListener callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Calendar now = Calendar.getInstance();
        // The stub builds two rows of hour and minute wheels, a start and an end, and answers with
        // two "HH:mm" texts through the two-string overload; the library's HOURS_MINS dialog
        // instead shows a single hour and minute choice and reports it as milliseconds through
        // onDateSet(dialog, long), which this stub never calls.
        final NumberPicker[] start = row(context, now);
        final NumberPicker[] end = row(context, now);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(line(context, "开始", start));
        content.addView(line(context, "结束", end));
        return new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBack != null && type == Type.HOURS_MINS) {
                            callBack.onDateSet(TimePickerDialog.this, text(start), text(end));
                        }
                    }
                })
                .create();
    }

    private static NumberPicker[] row(Context context, Calendar now) {
        return new NumberPicker[]{wheel(context, 23, now.get(Calendar.HOUR_OF_DAY)),
                wheel(context, 59, now.get(Calendar.MINUTE))};
    }

    private static NumberPicker wheel(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    private static LinearLayout line(Context context, String label, NumberPicker[] wheels) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        line.addView(labelView);
        line.addView(wheels[0]);
        TextView colon = new TextView(context);
        colon.setText(":");
        line.addView(colon);
        line.addView(wheels[1]);
        return line;
    }

    private static String text(NumberPicker[] wheels) {
        return String.format(Locale.US, "%02d:%02d", wheels[0].getValue(), wheels[1].getValue());
    }
}
