/*
 * Opens a date picker seeded from startCalendar, with the month zero-based as Calendar gives it.
 * The chosen date goes to the activity's startDateListener.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class StartDatePickerClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    StartDatePickerClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new DatePickerDialog(this.activity, this.activity.startDateListener
                , this.activity.startCalendar.get(Calendar.YEAR)
                , this.activity.startCalendar.get(Calendar.MONTH)
                , this.activity.startCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
