/*
 * On a tap, asks CallManager whether the current call is secure or insecure and shows a dialog
 * explaining that state. Its OK button has a null listener, so it only closes the dialog.
 */
package com.pellario.neon.ui.voice.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;

final class SecureCallInfoClickListener implements View.OnClickListener {
    final InCallActivity activity;

    SecureCallInfoClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.userEvent("SecureCallInfo clicked", InCallActivity.class);
        CallManager cm = CallManager.getInstance(activity);
        // Secure is tested first. When neither isCallSecure nor isCallInsecure holds, the tap
        // shows no dialog.
        if (cm.isCallSecure()) {
            new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                    .setMessage(R.string.secure_call_info)
                    .setPositiveButton(R.string.ok, null).create().show();
        } else if (cm.isCallInsecure()) {
            new AlertDialog.Builder(activity,
                    R.style.BBMAppTheme_dialog)
                    .setMessage(R.string.insecure_call_info)
                    .setPositiveButton(R.string.ok, null).create().show();
        }
    }
}
