/*
 * Applies a time chosen in the end-time picker to endCalendar, refreshes the end-time label, and
 * revalidates. The start time is left unchanged.
 */
package com.pellario.neon.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateUtils;
import android.widget.TimePicker;

import com.pellario.neon.util.DateFormatter;

import java.util.Calendar;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final GroupEventsAddActivity activity;

    EndTimeSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The date fields are untouched, so the end keeps its day and only the hour and minute
        // change.
        this.activity.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.activity.endCalendar.set(Calendar.MINUTE, minute);
        this.activity.endTimeButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        this.activity.validateTimes();
    }
}
