/*
 * Advances setup whenever the what's-new screen's dialog is dismissed, whether by a button, by
 * cancel or by code.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class WhatsNewDismissListener implements DialogInterface.OnDismissListener {
    final WhatsNewActivity activity;

    WhatsNewDismissListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.advanceSetup();
    }
}
