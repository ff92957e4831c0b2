/*
 * Key listener for the rating dialog: Back saves the rate-notification setting with the stored
 * timestamp and dismisses the dialog, while every other key is passed on.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MainBackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final MainActivity activity;
    final long timestamp;

    MainBackKeyListener(final MainActivity mainActivity, final long timestamp) {
        this.activity = mainActivity;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent event) {
        boolean consumed = true;
        // Back saves true with the timestamp given at construction, then dismisses and reports the
        // key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.saveRateNotificationSetting(activity, true, timestamp);
            dialogInterface.dismiss();
        } else {
            // Returning false lets the dialog handle any other key normally.
            consumed = false;
        }
        return consumed;
    }
}
