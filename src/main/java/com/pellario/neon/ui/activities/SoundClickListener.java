/*
 * Opens the notification sound dialog when its view is clicked. One new SoundChoiceListener
 * handles row taps and both buttons, so the tapped row and the preview player last until OK or
 * Cancel. Its fields are package-visible for that listener to read.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingView;

final class SoundClickListener implements View.OnClickListener {
    final NotificationSettingsActivity activity;

    final String[] options;

    final boolean priority;

    final SettingView summaryView;

    SoundClickListener(NotificationSettingsActivity activity, String[] options, boolean priority, SettingView summaryView) {
        this.activity = activity;
        this.options = options;
        this.priority = priority;
        this.summaryView = summaryView;
    }

    @Override
    public final void onClick(View view) {
        SoundChoiceListener listener = new SoundChoiceListener(this);
        // The preselected row comes from findToneIndex for the same priority flag; preselecting
        // does not set the choice listener's remembered index, so OK with no tap saves nothing.
        new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setTitle(R.string.pref_sound_notifications).setSingleChoiceItems(this.options, this.activity.findToneIndex(this.priority), listener).setPositiveButton(R.string.button_ok, listener).setNegativeButton(R.string.button_cancel, listener).create().show();
    }
}
