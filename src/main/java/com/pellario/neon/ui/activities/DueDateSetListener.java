/*
 * Stores a picked date as the activity's due timestamp and shows it on the due-date button with
 * abbreviated month and year.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.text.format.DateUtils;
import android.widget.DatePicker;

import com.pellario.neon.util.DateFormatter;

import java.util.Calendar;

final class DueDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final NewListItemActivity activity;

    DueDateSetListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so hour, minute and second keep the current time taken by
        // getInstance().
        calendar.set(year, month, dayOfMonth);
        // The toSeconds value is what DueDateClickListener multiplies by 1000 when it reopens the
        // picker.
        this.activity.dueTimestamp = NewListItemActivity.toSeconds(calendar.getTimeInMillis());
        this.activity.dueDateButton.setText(DateFormatter.format(this.activity.getApplicationContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
    }
}
