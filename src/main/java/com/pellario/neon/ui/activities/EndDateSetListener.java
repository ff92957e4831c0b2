/*
 * Applies a date chosen in the end-date picker to GroupEventsAddActivity.endCalendar, refreshes
 * the end-date button label, and revalidates the times.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.pellario.neon.util.DateFormatter;

import java.util.Calendar;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final GroupEventsAddActivity activity;

    EndDateSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day are set, so the end time of day is kept. Unlike a start-date
        // change, nothing else moves with it.
        this.activity.endCalendar.set(Calendar.YEAR, year);
        this.activity.endCalendar.set(Calendar.MONTH, monthOfYear);
        this.activity.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.activity.endDateButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
        // Validation runs last, after the calendar and label both reflect the new end date.
        this.activity.validateTimes();
    }
}
