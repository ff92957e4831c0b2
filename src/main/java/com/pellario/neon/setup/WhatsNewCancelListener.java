/*
 * When the what's-new screen's contact prompt dialog is cancelled, this clears the activity's
 * stored dialog and then finishes the activity.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class WhatsNewCancelListener implements DialogInterface.OnCancelListener {
    final WhatsNewActivity activity;

    WhatsNewCancelListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        WhatsNewActivity.clearContactPromptDialog(this.activity);
        this.activity.finish();
    }
}
