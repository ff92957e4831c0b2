/*
 * Applies a new start time and shifts endCalendar by the same amount, so the event's length is
 * kept. It then refreshes both time labels and revalidates.
 */
package com.pellario.neon.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateUtils;
import android.widget.TimePicker;

import com.pellario.neon.util.DateFormatter;

import java.util.Calendar;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final GroupEventsAddActivity activity;

    StartTimeSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    // Moving the start time moves the end time by the same amount.
    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The old start is captured before the change so the shift can be measured. Example: start
        // 09:00 moved to 10:30 gives a diff of 90 minutes, so an end of 11:00 becomes 12:30.
        long millisDiff = this.activity.startCalendar.getTimeInMillis();
        this.activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.activity.startCalendar.set(Calendar.MINUTE, minute);
        millisDiff = this.activity.startCalendar.getTimeInMillis() - millisDiff;
        // The shift is applied as raw milliseconds, so the end can cross into another day while
        // its duration from the start stays the same.
        this.activity.endCalendar.setTimeInMillis(millisDiff + this.activity.endCalendar.getTimeInMillis());
        this.activity.endTimeButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        this.activity.startTimeButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        // Validation runs after both calendars and labels are updated.
        this.activity.validateTimes();
    }
}
