/*
 * Negative-button handler for the failure dialog that ReportProblemUploadTask shows: it logs the
 * click, dismisses the dialog and finishes the task's activity, so the report screen closes
 * without a retry.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class ReportProblemExitListener implements DialogInterface.OnClickListener {
    final ReportProblemUploadTask task;

    ReportProblemExitListener(ReportProblemUploadTask reportProblemUploadTask) {
        this.task = reportProblemUploadTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("errorDialog LeftButton Clicked", ReportProblemActivity.class);
        dialog.dismiss();
        this.task.activity.finish();
    }
}
