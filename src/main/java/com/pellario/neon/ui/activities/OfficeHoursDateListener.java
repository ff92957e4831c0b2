/*
 * Applies a picked time to the selected day's hours. It formats the date with the activity's time
 * format and stores it as startTime or endTime, depending on the selected slot's picker type.
 */
package com.pellario.neon.ui.activities;

import java.util.Date;

import org.json.JSONObject;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.DateSetListener;

final class OfficeHoursDateListener implements DateSetListener {
    final ChannelOfficeHoursSettingsActivity activity;
    OfficeHoursDateListener(ChannelOfficeHoursSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDateSet(Date date) {
        try {
            int row = activity.selectedSlot.dayIndex;
            int type = activity.selectedSlot.pickerType;
            // The entry is copied by reparsing its text and then replaced in the list. A picker
            // type other than START or END leaves both the entry and the pickers unchanged.
            JSONObject json = new JSONObject(activity.dayHours.get(row).toString());
            String timeStr = activity.timeFormat.format(date);
            OfficeHoursRow officeRow = activity.rows.get(row);
            // Setting a start moves the end picker's minimum to the value minEndTime derives from
            // it. Setting an end moves the start picker's maximum to the value maxStartTime
            // derives from it.
            if (type == PickerType.START) {
                json.put("startTime", timeStr);
                activity.dayHours.set(row, json);
                officeRow.endPicker.setMinDateTime(ChannelOfficeHoursSettingsActivity.minEndTime(date));
            } else if (type == PickerType.END) {
                json.put("endTime", timeStr);
                activity.dayHours.set(row, json);
                officeRow.startPicker.setMaxDateTime(ChannelOfficeHoursSettingsActivity.maxStartTime(date));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
};
