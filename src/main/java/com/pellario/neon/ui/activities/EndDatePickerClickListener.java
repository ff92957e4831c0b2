/*
 * Opens a date picker seeded from the activity's endCalendar. The chosen date goes to the
 * activity's endDateListener. The month is passed zero-based, as both Calendar and
 * DatePickerDialog use it.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndDatePickerClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    EndDatePickerClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new DatePickerDialog(this.activity, this.activity.endDateListener
                , this.activity.endCalendar.get(Calendar.YEAR)
                , this.activity.endCalendar.get(Calendar.MONTH)
                , this.activity.endCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
