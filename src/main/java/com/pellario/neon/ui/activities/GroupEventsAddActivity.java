/*
 * Collects the subject, location, notes, all-day flag and start and end times for a new group
 * calendar event, then sends them to the group as one JSON appointment. onCreate fills
 * startCalendar and endCalendar from defaultStartTime and the hour after it, and hands this
 * activity to the picker, switch and toolbar listener objects. validateTimes reads the two
 * calendars to enable or disable saving. saveEvent rejects a blank subject or an end before the
 * start, and otherwise builds and sends the request and then closes. The back key and
 * confirmDiscard compare the current entries with freshly computed defaults to decide whether to
 * ask before closing.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.RequestListAdd;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventsAddActivity extends ButtonToolbarActivity {
    protected ButtonToolbar toolbar;
    protected EditText subjectEditText, locationEditText, notesEditText;
    protected SwitchCompat allDaySwitch;
    protected LinearLayout rootView;
    /**
     * Read by validateTimes to choose between the all-day rule and the timed-event rule for a past
     * end time.
     */
    protected boolean allDay;
    protected Button startDateButton, endDateButton, startTimeButton, endTimeButton;
    /**
     * These hold the chosen start and end instants. validateTimes, saveEvent and confirmDiscard
     * all read them, so they must be set before any of those methods runs.
     */
    protected Calendar startCalendar, endCalendar;
    protected TimePickerDialog.OnTimeSetListener startTimeListener, endTimeListener;
    protected DatePickerDialog.OnDateSetListener startDateListener, endDateListener;
    protected TextView invalidEndTimeNotice;
    protected int spareInt1, spareInt2;
    protected GroupRepository dataService;

    public GroupEventsAddActivity() {
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_events_add);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        dataService = BbmApplication.getGroupRepository();
        rootView = (LinearLayout) findViewById(R.id.viewRoot);
        setupToolbar();

        subjectEditText = (EditText) findViewById(R.id.subjectField);
        TextLimiter.setMaxLength(subjectEditText, 1024);
        subjectEditText.requestFocus();

        locationEditText = (EditText) findViewById(R.id.locationField);
        TextLimiter.setMaxLength(locationEditText, 1024);

        notesEditText = (EditText) findViewById(R.id.notesField);
        TextLimiter.setMaxLength(notesEditText, 8500);

        allDaySwitch = (SwitchCompat) findViewById(R.id.allday_switch);

        // Setting the time zone after setTime keeps the same instant. Only the zone used to
        // compute the calendar fields changes.
        startCalendar.setTime(defaultStartTime());
        startCalendar.setTimeZone(TimeZone.getDefault());

        // The end defaults to one hour after the default start, so a default start of 14:00 gives
        // an end of 15:00.
        endCalendar.setTime(addOneHour(defaultStartTime()));
        endCalendar.setTimeZone(TimeZone.getDefault());

        startDateListener = new StartDateSetListener(this);
        startTimeListener = new StartTimeSetListener(this);
        endDateListener = new EndDateSetListener(this);
        endTimeListener = new EndTimeSetListener(this);

        startDateButton = (Button) findViewById(R.id.startDatePicker);
        // The button labels are formatted from new calls to defaultStartTime and addOneHour, not
        // read back from the calendars.
        startDateButton.setText(DateFormatter.format(getApplicationContext(), defaultStartTime().getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE));
        startDateButton.setOnClickListener(new StartDatePickerClickListener(this));

        startTimeButton = (Button) findViewById(R.id.startTimePicker);
        startTimeButton.setText(DateFormatter.format(getApplicationContext(), defaultStartTime().getTime(), DateUtils.FORMAT_SHOW_TIME));
        startTimeButton.setOnClickListener(new StartTimePickerClickListener(this));

        endDateButton = (Button) findViewById(R.id.endDatePicker);
        endDateButton.setText(DateFormatter.format(getApplicationContext(), addOneHour(defaultStartTime()).getTime(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE));
        endDateButton.setOnClickListener(new EndDatePickerClickListener(this));

        endTimeButton = (Button) findViewById(R.id.endTimePicker);
        endTimeButton.setText(DateFormatter.format(getApplicationContext(), addOneHour(defaultStartTime()).getTime(), DateUtils.FORMAT_SHOW_TIME));
        endTimeButton.setOnClickListener(new EndTimePickerClickListener(this));

        invalidEndTimeNotice = (TextView) findViewById(R.id.invalid_end_time_notice);
        rootView.setOnClickListener(new RootLayoutClickListener(this));

        allDaySwitch.setOnCheckedChangeListener(new AllDayCheckedListener(this));

        // The result only decides which debug line is logged. A grant that arrives later is
        // handled in onRequestPermissionsResult.
        boolean hasCalendarPermission = PermissionUtils.checkCalendarPermission(this, true);
        if (hasCalendarPermission) {
            Logger.debug("GroupEventsAddActivity: Calendar permission granted");
        } else {
            Logger.debug("GroupEventsAddActivity: Calendar permission denied");
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Logger.debug("GroupEventsAddActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android hands back empty arrays when a permission request is interrupted, so that case
        // is only logged.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.info("empty permissions and/or grantResults");
        } else if (requestCode == 17 ||
                requestCode == 18) {
            // The application-wide calendar callback runs only for request codes 17 and 18, and
            // only when every requested permission was granted.
            if (PermissionUtils.allGranted(grantResults)) {
                BbmApplication.getInstance().onCalendarPermissionGranted();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back goes through confirmDiscard and never calls super, so the screen closes only
        // through finish there or through the discard dialog.
        confirmDiscard();
    }

    protected void setupToolbar() {
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.group_events_edit));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        toolbar.setPositiveButtonEnabled(true);
        toolbar.setNegativeButtonOnClickListener(new HeaderNegativeClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new HeaderPositiveClickListener(this));
        setButtonToolbar(toolbar);
    }

    /**
     * Returns the next whole hour, moved into the 09:00 to 17:00 window. At 14:25 it gives 15:00.
     * At 16:10 it gives 17:00, which is 17 or later, so the result becomes 09:00 the next day. At
     * 07:30 it gives 08:00, which is before 9, so the result becomes 09:00 the same day. At 23:40
     * the added hour rolls over to 00:00 the next day, and that also becomes 09:00.
     */
    private static Date defaultStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR_OF_DAY, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (cal.get(Calendar.HOUR_OF_DAY) >= 17) {
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.add(Calendar.DATE, 1);
        } else if (cal.get(Calendar.HOUR_OF_DAY) < 9) {
            cal.set(Calendar.HOUR_OF_DAY, 9);
        }

        return cal.getTime();
    }

    /**
     * Adding to Calendar.HOUR rolls the date like HOUR_OF_DAY does, so 23:00 becomes 00:00 the
     * next day.
     */
    private static Date addOneHour(Date startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Asks the user for confirmation of discarding the new event if anything was entered or changed
     */
    protected final boolean confirmDiscard() {
        // Seconds are compared because the defaults are recomputed from the clock at each call.
        // Once a new hour begins, untouched default times no longer match and therefore count as
        // changed.
        boolean requireConfirmation =
                !subjectEditText.getText().toString().trim().isEmpty()
                        || !locationEditText.getText().toString().trim().isEmpty()
                        || !notesEditText.getText().toString().trim().isEmpty()
                        || allDaySwitch.isChecked()
                        || ((startCalendar.getTimeInMillis() / 1000L) != (defaultStartTime().getTime() / 1000L))
                        || ((endCalendar.getTimeInMillis() / 1000L) != (addOneHour(defaultStartTime()).getTime() / 1000L));
        if (requireConfirmation) {
            AlertDialogBuilder builder = AlertDialogBuilder.create(true);
            AlertDialogBuilder configured = builder.setTitle(R.string.group_event_discard_dialog_title)
                    .setMessage(R.string.group_event_discard_dialog_message)
                    .setPositiveButton(R.string.group_event_discard_dialog_discard_button)
                    .setNegativeButton(R.string.group_event_discard_dialog_edit_button);
            configured.negativeListener = new DiscardConfirmNegativeListener(this);
            configured.positiveListener = new DiscardConfirmPositiveListener(this);
            builder.show(this);
        } else {
            finish();
        }

        // True means the dialog was shown. False means finish has already been called.
        return requireConfirmation;
    }

    protected final void showMessageDialog(int title, int message) {
        AlertDialogBuilder builder = AlertDialogBuilder.create(false);
        AlertDialogBuilder configured = builder.setTitle(title).setMessage(message);
        // Not cancelable, so the dialog can only be closed with OK.
        configured.cancelable = false;
        configured.setPositiveButton(R.string.ok);
        builder.show(this);
    }

    /**
     * Enables saving only while the end time is valid and otherwise shows why it is not
     */
    void validateTimes() {
        boolean valid = true;
        int visible = View.VISIBLE;
        Date now = new Date(System.currentTimeMillis());
        if (allDay) {
            // An all-day event fails only when its end is a full day or more in the past. With the
            // end at 09:00 and now at 20:00, the gap is 11 hours, so it stays valid. A timed event
            // fails as soon as its end is before now. In both modes, an end before the start
            // fails.
            if (now.getTime() - endCalendar.getTimeInMillis() >= 86400000L || endCalendar.before(startCalendar)) {
                valid = false;
            }
        } else if (endCalendar.getTime().before(now) || endCalendar.before(startCalendar)) {
            valid = false;
        }
        // The null checks allow this method to run before the toolbar or the notice view has been
        // set.
        if (toolbar != null) {
            toolbar.setPositiveButtonEnabled(valid);
        }
        if (invalidEndTimeNotice != null) {
            invalidEndTimeNotice.setVisibility(valid ? View.GONE : visible);
            if (!valid) {
                // When the end is both before the start and in the past, the order message is
                // shown.
                if (endCalendar.before(startCalendar)) {
                    invalidEndTimeNotice.setText(R.string.group_events_time_notice);
                } else if (endCalendar.getTime().before(now)) {
                    invalidEndTimeNotice.setText(R.string.group_events_end_time_notice);
                }
            }
        }
    }

    /**
     * Sends the entered event to the group and closes the screen
     */
    void saveEvent() {
        JSONObject event = new JSONObject();
        List<JSONObject> events = new LinkedList<>();
        Date start = startCalendar.getTime();
        Date end = endCalendar.getTime();
        if (ToastUtils.isBlank(subjectEditText)) {
            showMessageDialog(R.string.group_event_no_subject_error_title, R.string.group_event_no_subject_error_info);
        } else if (end.before(start)) {
            showMessageDialog(R.string.group_events_invalid_time, R.string.group_events_time_notice);
        } else {
            try {
                if (allDaySwitch.isChecked()) {
                    // For all-day events the end is pushed back by 24 hours, so a start and end
                    // both at 09:00 Tuesday are sent with the end at 09:00 Wednesday.
                    end = new Date(end.getTime() + 86400000L);
                    start = new Date(start.getTime());
                }
                // Text fields are trimmed, and times are sent as Unix seconds with the
                // milliseconds cut off.
                events.add(event.put("allDayEvent", allDaySwitch.isChecked())
                        .put("subject", subjectEditText.getText().toString().trim())
                        .put("location", locationEditText.getText().toString().trim())
                        .put("notes", notesEditText.getText().toString().trim()).put("start", start.getTime() / 1000L)
                        .put("end", end.getTime() / 1000L));
            } catch (JSONException e) {
                // If a put fails, the error is logged and execution continues to the send and
                // finish below. The list then holds no event.
                Logger.error(e);
            }
            ((GroupService) dataService).send(new RequestListAdd(events, "groupCalendarAppointment").withId(groupUri));
            finish();
        }
    }

}
