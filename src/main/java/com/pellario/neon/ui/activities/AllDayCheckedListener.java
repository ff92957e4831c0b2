/*
 * Reacts to the all-day switch in GroupEventsAddActivity by changing the activity's fields
 * directly. It hides or shows the time buttons, zeroes or restores the hours on startCalendar and
 * endCalendar, and sets allDay. It then asks the activity to revalidate the times.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.ToastUtils;

import java.util.Calendar;

final class AllDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupEventsAddActivity activity;

    AllDayCheckedListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    // Saves the hours when switching to all-day and restores them when switching back.
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The keyboard is hidden on each toggle, whichever way the switch moves.
        ToastUtils.setKeyboardVisible(this.activity, false);
        if (isChecked) {
            this.activity.startTimeButton.setVisibility(View.INVISIBLE);
            this.activity.endTimeButton.setVisibility(View.INVISIBLE);
            // The hours are parked in spareInt1 and spareInt2 before they are zeroed, and the else
            // branch restores them from there. Minutes are not saved. For example, 14:30 becomes
            // 00:00 when checked, then 14:00 when unchecked.
            this.activity.spareInt1 = this.activity.startCalendar.get(Calendar.HOUR_OF_DAY);
            this.activity.spareInt2 = this.activity.endCalendar.get(Calendar.HOUR_OF_DAY);
            this.activity.startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            this.activity.startCalendar.set(Calendar.MINUTE, 0);
            this.activity.endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            this.activity.endCalendar.set(Calendar.MINUTE, 0);
            this.activity.allDay = true;
        } else {
            this.activity.startTimeButton.setVisibility(View.VISIBLE);
            this.activity.endTimeButton.setVisibility(View.VISIBLE);
            this.activity.startCalendar.set(Calendar.HOUR_OF_DAY, this.activity.spareInt1);
            this.activity.endCalendar.set(Calendar.HOUR_OF_DAY, this.activity.spareInt2);
            // The labels are rebuilt only when unchecking, because the time buttons become visible
            // again. While all-day is on, the buttons stay hidden with their old text.
            this.activity.startTimeButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                    , this.activity.startCalendar.getTimeInMillis(), 1));
            this.activity.endTimeButton.setText(DateFormatter.format(this.activity.getApplicationContext()
                    , this.activity.endCalendar.getTimeInMillis(), 1));
            this.activity.allDay = false;
        }

        // Validation runs after both branches, so the start/end check always sees the calendars as
        // they now stand.
        this.activity.validateTimes();
    }
}
