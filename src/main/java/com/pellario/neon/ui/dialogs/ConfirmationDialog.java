package com.pellario.neon.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pellario.neon.R;

/**
 * Asks whether to subscribe to a channel while channels are off; the listener hears a yes.
 */
public class ConfirmationDialog {
    public ConfirmationDialogListener listener;
    private final AlertDialog dialog;

    public ConfirmationDialog(Activity activity, boolean cancelable) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.channel_subscribe_while_off)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirmed();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
