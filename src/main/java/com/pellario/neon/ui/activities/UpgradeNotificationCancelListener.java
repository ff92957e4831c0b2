/*
 * Closes InAppUpgradeActivity when the dialog it is set on is cancelled; the dialog argument is
 * not used.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * Cancelling InAppUpgradeActivity's dialog (back press) leaves the screen.
 */
final class UpgradeNotificationCancelListener implements DialogInterface.OnCancelListener {
    final InAppUpgradeActivity activity;

    UpgradeNotificationCancelListener(InAppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
