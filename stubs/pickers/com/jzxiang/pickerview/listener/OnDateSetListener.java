/*
 * Stand-in for the time picker library's OnDateSetListener (com.jzxiang.pickerview, not served):
 * receives what the TimePickerDialog chose. A HOURS_MINS dialog answers through the start/end form
 * with "HH:mm" texts.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);

    void onDateSet(TimePickerDialog timePickerView, String startTime, String endTime);
}
