package com.pellario.neon.ui.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Shows every message's dialog builder as a blocking dialog, whatever its type.
 */
final class OpenInBbmHandler extends Handler {

    final OpenInBbmActivity activity;

    OpenInBbmHandler(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // obj must be an android.support.v7.app.AlertDialog.Builder, or the cast throws a ClassCastException.
        OpenInBbmActivity.showBlockingDialog(this.activity, (android.support.v7.app.AlertDialog.Builder) message.obj);
    }
}
