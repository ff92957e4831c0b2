package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * The button of PartnerWebViewActivity's error dialog: the partner page cannot be shown, so the
 * dialog closes and the screen with it.
 */
final class RegisterFailedClickListener implements DialogInterface.OnClickListener {
    final PartnerWebViewActivity activity;

    RegisterFailedClickListener(PartnerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
