/*
 * Opens a date picker for a new list item, starting on the activity's stored due date and
 * reporting the pick to the activity's dateSetListener.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class DueDateClickListener implements View.OnClickListener {
    private final NewListItemActivity activity;

    DueDateClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // dueTimestamp is in seconds, so it is scaled by 1000 for Calendar; the long literal makes
        // the product a long.
        calendar.setTimeInMillis(1000L * this.activity.dueTimestamp);
        new DatePickerDialog(this.activity, this.activity.dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
