/*
 * Applies a new start date and moves the end by the same interval, so the event keeps its length.
 * It then refreshes both date labels and revalidates.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.pellario.neon.util.DateFormatter;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final GroupEventsAddActivity activity;

    StartDateSetListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    // Moving the start date moves the end date by the same amount.
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // millisDiff first holds the old start, then the change. Example: start 10 Jun 09:00 and
        // end 10 Jun 11:00, then picking 12 Jun gives a diff of two days, so the end becomes 12
        // Jun 11:00.
        long millisDiff = this.activity.startCalendar.getTimeInMillis();
        // This three-argument set changes only the date, so the start time of day is kept.
        this.activity.startCalendar.set(year, monthOfYear, dayOfMonth);
        millisDiff = this.activity.startCalendar.getTimeInMillis() - millisDiff;
        this.activity.endCalendar.setTimeInMillis(millisDiff + this.activity.endCalendar.getTimeInMillis());
        this.activity.endDateButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
        this.activity.startDateButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                , this.activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
        // Both labels are updated before validation, so validateTimes sees the final state.
        this.activity.validateTimes();
    }
}
