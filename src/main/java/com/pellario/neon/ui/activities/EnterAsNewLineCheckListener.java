/*
 * Saves the enter-as-new-line switch as a boolean preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class EnterAsNewLineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsChatsActivity activity;

    EnterAsNewLineCheckListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Logger.log("keyboard enter as new line onCheckedChange", SettingsChatsActivity.class);
        // Stored under keyboard_enter_as_new_line through the chat activity's save helper. Nothing
        // else is updated.
        SettingsChatsActivity.savePreference(this.activity, "keyboard_enter_as_new_line", isChecked);
    }
}
