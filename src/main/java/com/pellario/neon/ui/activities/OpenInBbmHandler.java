package com.pellario.neon.ui.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to access$2300, whatever its type.
 */
final class OpenInBbmHandler extends Handler {

    final OpenInBbmActivity activity;

    OpenInBbmHandler(OpenInBbmActivity paramOpenInBbmActivity) {
        this.activity = paramOpenInBbmActivity;
    }

    public final void handleMessage(Message paramMessage) {
        // obj must be an android.support.v7.app.AlertDialog.Builder, or the cast throws a ClassCastException.
        OpenInBbmActivity.showBlockingDialog(this.activity, (android.support.v7.app.AlertDialog.Builder) paramMessage.obj);
    }
}
