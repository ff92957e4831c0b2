/*
 * Saves the switch for showing the keyboard on entering a conversation as a boolean preference.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class KeyboardShowOnEnterListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsChatsActivity activity;

    KeyboardShowOnEnterListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Logger.log("hide Keyboard On Enter Conversation onCheckedChanged", SettingsChatsActivity.class);
        // isChecked is stored unchanged under this key, with no inversion.
        SettingsChatsActivity.savePreference(this.activity, "keyboard_always_show_on_enter_conversation", isChecked);
    }
}
