/*
 * Retry button of the upload-failed dialog. It logs the click, shows the progress bar again,
 * starts a new ReportSendTask with the failed task's payload, keeps it as the activity's
 * reportSender, and dismisses the dialog.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import android.view.View;
import com.pellario.neon.Logger;

final class UploadRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReportSendTask task;

    UploadRetryListener(ReportSendTask reportsendtask)
    {
        task = reportsendtask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.userAction("errorDialog RightButton Clicked", ReportProblemActivity.class);
        // Undoes the INVISIBLE set when the upload failed.
        task.activity.progressBar.setVisibility(View.VISIBLE);
        // A new task is needed because an AsyncTask instance can be executed only once.
        task.activity.reportSender = com.google.common.base.Optional.of(new ReportSendTask(task.activity, (byte)0));
        task.activity.reportSender.get().execute(new ReportProblemEmailPayload[] {
            task.report
        });
        dialog.dismiss();
    }
}
