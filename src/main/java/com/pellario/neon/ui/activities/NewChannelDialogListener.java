/*
 * Dialog button handler that dismisses the dialog and then starts channel creation. It ignores the
 * button index, so every button it is attached to behaves the same.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class NewChannelDialogListener implements DialogInterface.OnClickListener {
    final NewChannelActivity activity;

    NewChannelDialogListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NewChannelActivity.startChannelCreation(this.activity);
    }
}
