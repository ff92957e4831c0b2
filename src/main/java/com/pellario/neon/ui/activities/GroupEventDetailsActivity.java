/*
 * Shows an existing group calendar event for editing, reusing the form fields and toolbar of
 * GroupEventsAddActivity. onCreate requires an eventUri extra and, after the parent setup, sends a
 * message clearing the event's upcoming marker. populateFields copies the stored event into the
 * form, converting all-day dates through applyTimeZoneOffset. saveEvent validates the form and
 * sends the edited event as a one-item JSON list. The toolbar buttons, the back key and the
 * discard dialog are handled by helper classes built with the activity, and a background task runs
 * between resume and pause.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.EventInfo;
import com.pellario.neon.group.GroupClearSplatEventUpcoming;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.dialogs.ConfirmDialog;
import com.pellario.neon.util.TimeFormatUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventDetailsActivity extends GroupEventsAddActivity {

    String eventUri;
    /**
     * Started in onResume and stopped in onPause.
     */
    private final BackgroundTask2 lifecycleObserver = new EventDetailsRefreshTask(this);
    /**
     * Runs on each back press in place of the default back handling.
     */
    final ConditionalTask backPressHandler = new EventDetailsChangeCheckTask(this);

    // Shifts a stored all-day date by the difference between GMT and the local time zone;
    // end dates are additionally moved back by one day.
    static void applyTimeZoneOffset(Date d, boolean isStart) {
        long offset1 = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long offset2 = TimeZone.getTimeZone("GMT").getOffset(System.currentTimeMillis());
        // Offsets are taken at the current moment, not at the date being shifted. Example: in a
        // zone two hours ahead of GMT, offset1 is 7200000 and offset2 is 0, so offset is -7200000;
        // a start stored at 00:00 GMT moves back two hours and shows as 00:00 local.
        long offset = offset2 - offset1;
        if (isStart) {
            d.setTime(d.getTime() + offset);
        } else {
            // Example: an end stored at 00:00 GMT at the start of day N+1 becomes 00:00 local at
            // the start of day N, undoing the extra day saveEvent adds.
            d.setTime((d.getTime() + offset) - 86400000);
        }
    }

    /**
     * Does nothing when the event is not found among the group's upcoming events.
     */
    static void populateFields(GroupEventDetailsActivity activity) {
        EventInfo event = activity.dataService.getUpcomingEvent(activity.eventUri, activity.groupUri);
        if (event != null) {
            activity.subjectEditText.setText(event.subject);
            activity.locationEditText.setText(event.location);
            // The notes text comes from a separate note lookup by the event's noteUri.
            activity.notesEditText.setText(activity.dataService.getNote(event.noteUri, activity.groupUri).text);
            activity.allDaySwitch.setChecked(event.allDay);
            // Stored times are whole seconds; the long literal keeps the multiplication in long
            // arithmetic.
            Date start = new Date(event.startTime * 1000L);
            Date end = new Date(event.endTime * 1000L);
            // Only all-day events are shifted; timed events show their stored instant unchanged.
            if (event.allDay) {
                applyTimeZoneOffset(start, true);
                applyTimeZoneOffset(end, false);
            }
            // The calendars are set before the buttons are formatted, because each button's text
            // is read back from its calendar.
            activity.startCalendar.setTime(start);
            activity.endCalendar.setTime(end);
            activity.startDateButton.setText(TimeFormatUtils.formatDateTime(activity.getApplicationContext(),
                    activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
            activity.startTimeButton.setText(TimeFormatUtils.formatDateTime(activity.getApplicationContext(),
                    activity.startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
            activity.endDateButton.setText(TimeFormatUtils.formatDateTime(activity.getApplicationContext(),
                    activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR));
            activity.endTimeButton.setText(TimeFormatUtils.formatDateTime(activity.getApplicationContext(),
                    activity.endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
        }
    }

    static void showDiscardDialog(GroupEventDetailsActivity activity) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        ConfirmDialog configured = dialog.setTitle(R.string.group_event_discard_dialog_title)
                .setMessage(R.string.group_event_discard_dialog_message)
                .setPositiveButton(R.string.group_event_discard_dialog_discard_button)
                .setNegativeButton(R.string.group_event_discard_dialog_edit_button);
        configured.positiveClickListener = new EventDetailsDiscardPositiveListener(activity);
        configured.negativeClickListener = new EventDetailsDiscardNegativeListener(activity);
        dialog.show(activity);
    }

    static void saveEvent(GroupEventDetailsActivity activity) {
        // Saving goes ahead only while the event still exists; otherwise the method returns with
        // no message and the screen stays open.
        if (activity.dataService.getUpcomingEvent(activity.eventUri, activity.groupUri) != null) {
            String subject = activity.subjectEditText.getText().toString().trim();
            String location = activity.locationEditText.getText().toString().trim();
            String notes = activity.notesEditText.getText().toString().trim();
            boolean allDay = activity.allDaySwitch.isChecked();
            Date start = activity.startCalendar.getTime();
            Date end = activity.endCalendar.getTime();
            JSONObject jsonObject = new JSONObject();
            List<JSONObject> jsonEvents = new LinkedList<>();
            // An empty or whitespace-only subject is rejected first, since the text was trimmed
            // above.
            if (TextUtils.isEmpty(subject)) {
                activity.showMessageDialog(R.string.group_event_no_subject_error_title, R.string.group_event_no_subject_error_info);
            } else if (end.before(start)) {
                activity.showMessageDialog(R.string.group_events_invalid_time, R.string.group_events_time_notice);
            } else {
                try {
                    // all-day events are stored with an end one day later
                    Date storedEnd = activity.allDaySwitch.isChecked() ? new Date(end.getTime() + 86400000L) : end;
                    jsonObject.put("uri", activity.eventUri);
                    jsonObject.put("subject", subject);
                    jsonObject.put("location", location);
                    jsonObject.put("notes", notes);
                    jsonObject.put("allDayEvent", allDay);
                    // Times are sent as whole seconds, so the integer division drops any
                    // milliseconds.
                    jsonObject.put("start", start.getTime() / 1000L);
                    jsonObject.put("end", storedEnd.getTime() / 1000L);
                    jsonEvents.add(jsonObject);
                    ((GroupService) activity.dataService)
                            .send(GroupDefaults.createJsonList(jsonEvents, "groupCalendarAppointment").withId(activity.groupUri));
                } catch (JSONException e) {
                    // A JSON failure is only logged; the activity still finishes below without
                    // having sent anything.
                    Logger.warn(e);
                }
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event URI is read before super.onCreate; when it is missing or empty, super.onCreate
        // is not called at all.
        this.eventUri = getIntent().getStringExtra("eventUri");
        if (!ToastUtils.checkFailed(this, this.eventUri != null && !this.eventUri.isEmpty(), "No Event ID specified in Intent")) {

            // The clear message uses dataService and groupUri, so it is sent only after the parent
            // setup has run.
            super.onCreate(savedInstanceState);
            ((GroupService) this.dataService).send(new GroupClearSplatEventUpcoming(this.eventUri, this.groupUri));
        }
    }

    @Override
    protected final void setupToolbar() {
        // The parent toolbar setup runs first, then this screen's listeners are set on both
        // buttons, replacing any the parent set.
        super.setupToolbar();
        this.toolbar.setNegativeButtonOnClickListener(new EventDetailsNegativeClickListener(this));
        this.toolbar.setPositiveButtonOnClickListener(new EventDetailsPositiveClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.lifecycleObserver.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        this.lifecycleObserver.stop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so whether the screen closes is left to the
        // task.
        this.backPressHandler.execute();
    }

}
