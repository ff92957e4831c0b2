package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

/**
 * Dialog button that closes the dialog and finishes the activity, which leaves the invite screen.
 */
final class NfcCancelClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity containing this dialog.
     */
    private final TapToInviteActivity activity;

    /**
     * the NFC invitation cancellation listener.
     * @param activity The activity containing this dialog.
     */
    NfcCancelClickListener(TapToInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Logger
                .userAction(
                        "NFC State dialog LeftButton Clicked",
                        TapToInviteActivity.class);
        dialogInterface.dismiss();
        // Runs after the dismiss, so the dialog is not left open.
        this.activity.finish();
    }
}
