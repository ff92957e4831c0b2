/*
 * Saves the allow-timed-message switch in the chat settings as a boolean preference each time it
 * changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class TimedMessageCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsChatsActivity activity;

    TimedMessageCheckListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Logger.log("allow timed message onCheckedChange", SettingsChatsActivity.class);
        // Stored under allow_timed_message exactly as checked. No other state is touched.
        SettingsChatsActivity.savePreference(this.activity, "allow_timed_message", isChecked);
    }
}
