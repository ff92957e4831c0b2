/*
 * Opens a single-choice dialog of LED colour names when its view is clicked. Its fields are
 * package-visible so the LedColourChoiceListener made for each dialog can read the options,
 * summary view and priority flag.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingView;

final class LedColourClickListener implements View.OnClickListener {

    final NotificationSettingsActivity activity;

    final String[] options;

    final boolean priority;

    final SettingView summaryView;

     LedColourClickListener(NotificationSettingsActivity activity, String[] options, SettingView summaryView, boolean priority) {
        this.activity = activity;
        this.options = options;
        this.summaryView = summaryView;
        this.priority = priority;
    }

     @Override
     public final void onClick(View view) {
        LedColourChoiceListener listener = new LedColourChoiceListener(this);
        // The preselected row is the index getLedColourIndex returns for the same priority flag.
        new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog).setTitle(R.string.pref_led_notifications).setSingleChoiceItems(this.options, NotificationSettingsActivity.getLedColourIndex(this.priority), listener).create().show();
    }
}
