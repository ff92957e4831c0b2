/*
 * Groups the views of one day's office-hours row: its slot container, the availability switch and
 * the start and end time pickers. Listeners reach a row through the activity's rows list by day
 * index.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.pellario.neon.ui.DateTimePickerView;

final class OfficeHoursRow {
    final ChannelOfficeHoursSettingsActivity activity;
    View container;
    SwitchCompat toggle;
    DateTimePickerView startPicker;
    DateTimePickerView endPicker;
    OfficeHoursRow(ChannelOfficeHoursSettingsActivity activity) {
        this.activity = activity;
    }
};
