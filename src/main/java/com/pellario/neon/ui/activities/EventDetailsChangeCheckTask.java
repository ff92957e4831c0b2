/*
 * Decides what leaving GroupEventDetailsActivity should do. It loads the event from the activity's
 * dataService and compares the stored values with the form. If anything differs it shows the
 * discard dialog; otherwise it finishes the activity. When the event status is still MAYBE it does
 * nothing and returns false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.EventInfo;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.TriState;

import java.text.DateFormat;
import java.util.Date;

final class EventDetailsChangeCheckTask extends ConditionalTask {
    final GroupEventDetailsActivity activity;

    EventDetailsChangeCheckTask(GroupEventDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    // Asks before discarding edits; returns false while the event is not loaded.
    @Override
    protected final boolean attempt() {
        boolean loaded = true;
        boolean changes = false;

        EventInfo eventInfo = this.activity.dataService.getUpcomingEvent(this.activity.eventUri
                , this.activity.groupUri);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.activity);

        if (eventInfo.status == TriState.MAYBE) {
            loaded = false;
        } else {
            // startTime and endTime are in seconds and are multiplied by 1000 for Date. The 1000L
            // keeps the product in long arithmetic.
            Date startDate = new Date(eventInfo.startTime * 1000L);
            Date endDate = new Date(eventInfo.endTime * 1000L);
            // For all-day events the dates are passed through applyTimeZoneOffset, end then start,
            // before comparing. The flags differ between the two calls.
            if (eventInfo.allDay) {
                GroupEventDetailsActivity.applyTimeZoneOffset(endDate, false);
                GroupEventDetailsActivity.applyTimeZoneOffset(startDate, true);
            }

            // Text fields are compared after trimming, so only leading or trailing spaces count as
            // no change. The else-if chain stops at the first difference.
            if (!this.activity.subjectEditText.getText().toString().trim().equals(eventInfo.subject)) {
                changes = true;
            } else if (!this.activity.locationEditText.getText().toString().trim().equals(eventInfo.location)) {
                changes = true;
            } else if (!this.activity.notesEditText.getText().toString().trim().equals(this.activity.dataService
                    .getNote(eventInfo.notesUri, this.activity.groupUri).text)) {
                changes = true;
            } else if (this.activity.allDaySwitch.isChecked() != eventInfo.allDay) {
                changes = true;
            } else if (eventInfo.allDay && !dateFormat.format(this.activity.startCalendar.getTime())
                    .equals(dateFormat.format(startDate))) {
                changes = true;
            } else if (eventInfo.allDay && !dateFormat.format(this.activity.endCalendar.getTime())
                    .equals(dateFormat.format(endDate))) {
                changes = true;
            } else if (!eventInfo.allDay && !this.activity.startCalendar.getTime().equals(startDate)) {
                changes = true;
            } else if (!eventInfo.allDay && !this.activity.endCalendar.getTime().equals(endDate)) {
                changes = true;
            }

            if (changes) {
                GroupEventDetailsActivity.showDiscardDialog(this.activity);
            } else {
                this.activity.finish();
            }
        }

        // Once the event has loaded, the task reports true even if it only opened the dialog.
        return loaded;
    }
}
