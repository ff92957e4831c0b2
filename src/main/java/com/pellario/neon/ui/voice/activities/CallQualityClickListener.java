/*
 * On a tap, logs the event and shows a themed dialog with a poor-call-quality title and an
 * explanation, and no buttons.
 */
package com.pellario.neon.ui.voice.activities;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;

final class CallQualityClickListener implements View.OnClickListener {
    final InCallActivity activity;

    CallQualityClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.userEvent("CallQuality clicked", InCallActivity.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setTitle(R.string.call_quality_poor);
        builder.setMessage(R.string.call_quality_description);
        AlertDialog bbmDialog = builder.create();
        // Having no buttons, the dialog is closed by touching outside it or by pressing back.
        bbmDialog.setCanceledOnTouchOutside(true);
        bbmDialog.show();
    }
}
