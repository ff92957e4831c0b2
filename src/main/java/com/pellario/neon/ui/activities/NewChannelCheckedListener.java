/*
 * Couples the search switch to the private-channel switch, reading the private switch's state
 * directly instead of the callback's flag.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

final class NewChannelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewChannelActivity activity;

    NewChannelCheckedListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A private channel forces search off and locks it. Clearing private re-enables search and
        // turns it back on, even if it was off before.
        if (activity.privateChannelSwitch.isChecked()) {
            activity.searchSwitch.setChecked(false);
            activity.searchSwitch.setEnabled(false);
            return;
        }
        activity.searchSwitch.setEnabled(true);
        activity.searchSwitch.setChecked(true);
    }
}
