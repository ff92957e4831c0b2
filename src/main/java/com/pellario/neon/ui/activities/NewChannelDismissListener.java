/*
 * Dialog button handler that only dismisses the dialog, for any button, and leaves the new-channel
 * screen and its inputs unchanged.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class NewChannelDismissListener implements DialogInterface.OnClickListener {
    final NewChannelActivity activity;

    NewChannelDismissListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
