package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * InAppUpgradeActivity's own answer to its dialog: after the update button the upgrade has
 * started and the dialog stays away; the other button leaves the screen.
 */
final class UpgradeNotificationPositiveListener implements DialogInterface.OnClickListener {
    final InAppUpgradeActivity activity;

    UpgradeNotificationPositiveListener(InAppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.markUpgradeStarted();
        } else {
            activity.finish();
        }
    }
}
