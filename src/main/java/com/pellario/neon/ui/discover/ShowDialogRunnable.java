package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows the dialog once the message loop gets to it, unless the activity is closing by then.
 */
final class ShowDialogRunnable implements Runnable {
    final StickerDetailFragment fragment;
    final Activity activity;
    final Dialog dialog;

    ShowDialogRunnable(StickerDetailFragment fragment, Activity activity, Dialog dialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
