/*
 * Handles a choice in the rating dialog's list: each position saves the rate-notification setting
 * in its own way, and some also open a screen, before the dialog closes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.util.MarketLauncher;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final android.support.v7.app.AlertDialog dialog;
    final long startTime;

    MainMenuItemClickListener(final MainActivity mainActivity, long startTime, final android.support.v7.app.AlertDialog dialog) {
        this.activity = mainActivity;
        this.startTime = startTime;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Position 2 is the only one that saves true with the dialog's start time; positions 0, 1
        // and 3 save false with 0, and 1 and 0 then also open a screen. Any other position saves
        // nothing.
        if (position == 3)
            MainActivity.saveRateNotificationSetting(activity, false, 0L);
        else if (position == 2)
            MainActivity.saveRateNotificationSetting(activity, true, startTime);
        else if (position == 1) {
            MainActivity.saveRateNotificationSetting(activity, false, 0L);
            activity.startActivity(new Intent(activity, ReportProblemActivity.class));
        } else if (position == 0) {
            MainActivity.saveRateNotificationSetting(activity, false, 0L);
            MarketLauncher.openStore(activity, false);
        }
        // Dismissal and enableRateDialog run for every position, including ones with no matching
        // branch.
        dialog.dismiss();
        MainActivity.enableRateDialog(activity);
    }
}
