/*
 * One object is both the row's click listener and the dialog's choice listener. The same priority
 * flag picks the stored index read to preselect an entry and the preference key written on a new
 * pick.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingView;

/**
 * Opens the LED colour choice for normal or priority notifications; a pick is stored at once and
 * shown as the setting's summary.
 */
final class LedColourSelectListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NotificationSettingsActivity activity;
    final String[] colours;
    final SettingView summaryView;
    final boolean priority;

    /**
     * The dialog shows the entries of colours, and their indexes are what gets stored, so changing
     * their order changes the meaning of saved values.
     */
    LedColourSelectListener(NotificationSettingsActivity activity, String[] colours, SettingView summaryView, boolean priority) {
        this.activity = activity;
        this.colours = colours;
        this.summaryView = summaryView;
        this.priority = priority;
    }

    @Override
    public final void onClick(View view) {
        // Cancel has a null listener, so it only closes the dialog.
        new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(R.string.pref_led_notifications)
                .setSingleChoiceItems(colours, NotificationSettingsActivity.getLedColourIndex(priority), this)
                .setNegativeButton(R.string.button_cancel, null)
                .create().show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chosen index is stored, not the colour text; apply writes in the background.
        BbmApplication.getDefaultPreferences().edit()
                .putInt(priority ? "priority_notification_led_colour" : "notification_led_colour", which)
                .apply();
        summaryView.setSummary(colours[which]);
        // A pick closes the dialog at once, with no confirm step.
        dialog.dismiss();
    }
}
