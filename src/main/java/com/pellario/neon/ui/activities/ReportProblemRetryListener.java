/*
 * Positive-button handler for the upload failure dialog: it shows the progress bar again, starts a
 * fresh ReportProblemUploadTask with the same token and payload, and stores it in supportUploader.
 * A new task is built because an AsyncTask instance can execute only once.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import android.view.View;
import com.pellario.neon.Logger;

final class ReportProblemRetryListener implements DialogInterface.OnClickListener {
    final ReportProblemUploadTask task;

    ReportProblemRetryListener(ReportProblemUploadTask reportProblemUploadTask) {
        this.task = reportProblemUploadTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("errorDialog RightButton Clicked", ReportProblemActivity.class);
        this.task.activity.progressBar.setVisibility(View.VISIBLE);
        this.task.activity.supportUploader = com.google.common.base.Optional.of(new ReportProblemUploadTask(this.task.activity, this.task.token, this.task.payload));
        this.task.activity.supportUploader.get().execute(new Void[0]);
        dialog.dismiss();
    }
}
