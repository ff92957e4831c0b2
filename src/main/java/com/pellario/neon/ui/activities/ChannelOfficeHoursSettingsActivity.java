/*
 * Edits a channel's office hours once the ads model has answered for the channel. A
 * ConditionalTask then builds, for each weekday, one switch plus a start and end picker, each
 * backed by a JSONObject in dayHours. Every switch and picker is tagged with an OfficeHoursSlot
 * giving its day and type. The top switch is the inverse of officeHoursAlwaysAvailable, and
 * turning it off hides the day rows. Save serialises all seven day objects into one channel update
 * and finishes. rows and dayHours must be filled in step, because a list index is the day.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.DateTimePickerView;
import com.pellario.neon.util.TriState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The office hours of one channel, named by the "bbm_channel_uri" extra: either always available
 * to chat, or a start and end time for each available day of the week ("dayOfWeek" 0 is Sunday).
 * Save sends them as an update of the channel.
 */
public class ChannelOfficeHoursSettingsActivity extends BaseActivity {
    /** The day rows; a row's index is its dayOfWeek. */
    final List<OfficeHoursRow> rows = new ArrayList<>();
    /** The schedule of each day, at the same index as its row. */
    final List<JSONObject> dayHours = new ArrayList<>();
    /**
     * Times are kept as 24-hour "HH:mm" strings. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /** The picker or switch last touched. */
    OfficeHoursSlot selectedSlot;
    String channelUri;
    private SwitchCompat officeHoursSwitch;
    private LinearLayout daysLayout;
    private ConditionalTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_office_hours);
        channelUri = getIntent().getStringExtra("bbm_channel_uri");
        officeHoursSwitch = (SwitchCompat) findViewById(R.id.channel_office_hours_switch);
        daysLayout = (LinearLayout) findViewById(R.id.channel_office_hours_days);
        findViewById(R.id.channel_office_hours_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // attempt returns false while the channel's exists is MAYBE, then shows the hours and
        // returns true. It finishes after a single successful attempt, so the rows are built only
        // once and never duplicated.
        loadTask = ConditionalTask.schedule(new ConditionalTask() {
            @Override
            protected boolean attempt() throws TaskException {
                Channel channel = BbmApplication.getAdsModel().getChannel(channelUri);
                if (channel.exists == TriState.MAYBE) {
                    return false;
                }
                showHours(channel);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a pending load from building rows after the activity is gone.
        loadTask.dispose();
        super.onDestroy();
    }

    /** Shows or hides the day rows: hidden while the channel is always available. */
    void setOfficeHoursEnabled(boolean enabled) {
        daysLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** The earliest end time for the given start time: one minute later. */
    static Date minEndTime(Date start) {
        // For example, a start of 09:00 gives an end of at least 09:01, so start and end can never
        // be equal.
        return new Date(start.getTime() + 60000L);
    }

    /** The latest start time for the given end time: one minute earlier. */
    static Date maxStartTime(Date end) {
        return new Date(end.getTime() - 60000L);
    }

    void showHours(Channel channel) {
        // A channel without the key counts as always available, so the switch starts off and the
        // days are hidden.
        boolean alwaysAvailable = channel.json.optBoolean("officeHoursAlwaysAvailable", true);
        officeHoursSwitch.setChecked(!alwaysAvailable);
        setOfficeHoursEnabled(!alwaysAvailable);
        // The listener is attached after setChecked, so applying the loaded state does not fire
        // it.
        officeHoursSwitch.setOnCheckedChangeListener(new OfficeHoursSwitchListener(this));
        // getWeekdays is indexed from 1 (Calendar.SUNDAY) and slot 0 is empty, so day 0 reads
        // dayNames[1], which is Sunday.
        String[] dayNames = new DateFormatSymbols().getWeekdays();
        // Exactly seven entries go into each list in day order. This is what keeps a row's index
        // equal to its dayOfWeek.
        for (int day = 0; day < 7; day++) {
            JSONObject hours = findDay(channel.chatSchedule, day);
            dayHours.add(hours);
            rows.add(addRow(day, dayNames[day + 1], hours));
        }
    }

    private JSONObject findDay(List<JSONObject> schedule, int day) {
        for (JSONObject hours : schedule) {
            // optInt gives 0 when dayOfWeek is missing, so such an entry is taken as Sunday. If a
            // day appears more than once, the first match wins.
            if (hours.optInt("dayOfWeek") == day) {
                return hours;
            }
        }
        // A day missing from the schedule gets an unavailable 09:00–17:00 default. Save then sends
        // that default along with the other days.
        JSONObject hours = new JSONObject();
        try {
            hours.put("dayOfWeek", day);
            hours.put("available", false);
            hours.put("startTime", "09:00");
            hours.put("endTime", "17:00");
        } catch (JSONException e) {
            Logger.error(e);
        }
        return hours;
    }

    private OfficeHoursRow addRow(int day, String dayName, JSONObject hours) {
        OfficeHoursRow row = new OfficeHoursRow(this);
        row.toggle = new SwitchCompat(this);
        row.toggle.setText(dayName);
        row.toggle.setChecked(hours.optBoolean("available", false));
        // The toggle carries the day's START slot as its tag, which identifies its day to the
        // listener.
        row.toggle.setTag(new OfficeHoursSlot(this, day, PickerType.START));
        row.toggle.setOnCheckedChangeListener(new OfficeHoursAvailabilityListener(this));
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        row.startPicker = addPicker(container, day, PickerType.START, R.string.channel_office_hours_start,
                hours.optString("startTime", "09:00"));
        row.endPicker = addPicker(container, day, PickerType.END, R.string.channel_office_hours_end,
                hours.optString("endTime", "17:00"));
        // Each picker is bounded by the other. With 09:00–17:00, the end cannot go below 09:01 and
        // the start cannot go above 16:59.
        row.endPicker.setMinDateTime(minEndTime(row.startPicker.getValue()));
        row.startPicker.setMaxDateTime(maxStartTime(row.endPicker.getValue()));
        // The pickers are visible only while the day is marked available.
        container.setVisibility(row.toggle.isChecked() ? View.VISIBLE : View.GONE);
        row.container = container;
        daysLayout.addView(row.toggle);
        daysLayout.addView(container);
        return row;
    }

    private DateTimePickerView addPicker(LinearLayout container, int day, int type, int labelId, String time) {
        DateTimePickerView picker = new DateTimePickerView(this);
        picker.setMode(DateTimePickerView.MODE_TIME);
        picker.setLabel(getString(labelId));
        try {
            picker.setValue(timeFormat.parse(time));
        } catch (ParseException e) {
            Logger.error(e);
            // A time that fails to parse falls back to epoch time zero.
            picker.setValue(new Date(0L));
        }
        picker.setTag(new OfficeHoursSlot(this, day, type));
        picker.setOnClickListener(new HoursRowClickListener(this));
        picker.setOnDateSetListener(new OfficeHoursDateListener(this));
        // A width of 0 with weight 1 makes the start and end pickers share the row's width
        // equally.
        container.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sends the office hours as an update of the channel and closes the screen. */
    void save() {
        try {
            JSONObject update = new JSONObject();
            update.put("uri", channelUri);
            // The value is stored inverted: the switch on means set hours, so always-available is
            // its negation.
            update.put("officeHoursAlwaysAvailable", !officeHoursSwitch.isChecked());
            // The schedule is sent as a JSON string rather than a nested array. It contains all
            // seven days, including unavailable and default ones.
            update.put("chatSchedule", new JSONArray(dayHours).toString());
            List<JSONObject> updates = new ArrayList<>();
            updates.add(update);
            BbmApplication.getAdsModel().submit(CallStateHolder.postBatchRequest(updates, "channel"));
        } catch (JSONException e) {
            Logger.error(e);
        }
        // finish runs even if building the update threw, in which case the screen closes without
        // sending anything.
        finish();
    }
}
