/*
 * Opens ChatFontSettingsActivity from the chat settings screen when its row is clicked, with no
 * extras.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class OpenChatFontListener implements View.OnClickListener {
    final SettingsChatsActivity activity;

    OpenChatFontListener(final SettingsChatsActivity preferencesActivity) {
        this.activity = preferencesActivity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent chatFontActivityIntent = new Intent(this.activity, ChatFontSettingsActivity.class);
        // Started normally, not for a result, so nothing comes back to this screen.
        this.activity.startActivity(chatFontActivityIntent);
    }
}
