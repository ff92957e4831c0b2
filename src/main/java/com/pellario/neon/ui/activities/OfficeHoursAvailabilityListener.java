/*
 * Switch listener for one day's availability. The switch's tag names the day, whose slot container
 * is shown or hidden, and whose stored hours JSON gets "available" set to the new state. The tag
 * also becomes the activity's selected slot.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import org.json.JSONObject;

import com.pellario.neon.Logger;

final class OfficeHoursAvailabilityListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelOfficeHoursSettingsActivity activity;
    OfficeHoursAvailabilityListener(ChannelOfficeHoursSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            activity.selectedSlot = (OfficeHoursSlot) button.getTag();
            int row = activity.selectedSlot.dayIndex;
            View slotsView = activity.rows.get(row).container;
            // The day's JSON is copied by reparsing its text, changed, and then stored back in
            // place of the old entry. On any exception, the error is logged and the stored entry
            // stays unchanged.
            JSONObject json = new JSONObject(activity.dayHours.get(row).toString());
            slotsView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            json.put("available", isChecked);
            activity.dayHours.set(row, json);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
};
