/*
 * Cancel button of the upload-failed dialog. It logs the click, dismisses the dialog and finishes
 * the report activity that the send task holds, abandoning the report.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class ReportExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReportSendTask task;

    ReportExitListener(ReportSendTask reportsendtask)
    {
        task = reportsendtask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Logger.userAction("errorDialog LeftButton Clicked", ReportProblemActivity.class);
        dialog.dismiss();
        task.activity.finish();
    }
}
