/*
 * Switch listener that forwards the checked state straight to the activity's setOfficeHoursEnabled
 * and does nothing else.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

final class OfficeHoursSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelOfficeHoursSettingsActivity activity;
    OfficeHoursSwitchListener(ChannelOfficeHoursSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.setOfficeHoursEnabled(isChecked);
    }
};
