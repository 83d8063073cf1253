/*
 * Stand-in for the time picker library's Type (com.jzxiang.pickerview, not served): what the
 * TimePickerDialog asks for. HOURS_MINS asks for a start and an end time of day.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    HOURS_MINS
}
