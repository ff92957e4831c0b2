/*
 * Saves the show-avatars switch in the chat settings as a boolean preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class ShowAvatarsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsChatsActivity activity;

    ShowAvatarsCheckListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Logger.log("Show Avatars enabled onCheckedChanged", SettingsChatsActivity.class);
        // Stored under the ShowAvatatars key exactly as checked. Nothing else is updated.
        SettingsChatsActivity.savePreference(this.activity, "ShowAvatatars", isChecked);
    }
}
