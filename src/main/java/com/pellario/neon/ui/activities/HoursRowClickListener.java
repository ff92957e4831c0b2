/*
 * Click listener that records which office-hours slot was touched by making the clicked view's
 * OfficeHoursSlot tag the activity's selected slot.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class HoursRowClickListener implements View.OnClickListener {
    final ChannelOfficeHoursSettingsActivity activity;
    HoursRowClickListener(ChannelOfficeHoursSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.selectedSlot = (OfficeHoursSlot) v.getTag();
    }
};
