package com.pellario.neon.ui.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no question shown as soon as it is made: OK calls onConfirm, Cancel (or, when it may be
 * cancelled, going back) calls onCancel with the button that closed it.
 */
public abstract class ConfirmationPrompt implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    protected ConfirmationPrompt(Activity activity, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(this)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .show();
    }

    public abstract void onConfirm();

    public abstract void onCancel(int which);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onConfirm();
        } else {
            onCancel(which);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        onCancel(DialogInterface.BUTTON_NEGATIVE);
    }
}
