package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.pellario.neon.util.MarketLauncher;

/**
 * Both buttons of the in-app upgrade dialog: the update button opens the app's store page; then
 * either button is handed on to the listener that the dialog was built with.
 */
final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final DialogInterface.OnClickListener listener;

    UpgradeDialogClickListener(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MarketLauncher.openStore(context, true);
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
