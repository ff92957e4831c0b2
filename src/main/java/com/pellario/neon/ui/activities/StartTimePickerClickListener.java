/*
 * Opens a time picker seeded with startCalendar's hour and minute, in the device's 24-hour or
 * 12-hour style. The result goes to the activity's startTimeListener.
 */
package com.pellario.neon.ui.activities;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

final class StartTimePickerClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    StartTimePickerClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new TimePickerDialog(this.activity, this.activity.startTimeListener
                , this.activity.startCalendar.get(Calendar.HOUR_OF_DAY)
                , this.activity.startCalendar.get(Calendar.MINUTE)
                , DateFormat.is24HourFormat(this.activity)).show();
    }
}
