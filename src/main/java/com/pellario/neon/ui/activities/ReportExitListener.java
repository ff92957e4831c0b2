package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

/**
 * Cancel button of the retry dialog. It abandons the report and closes the whole activity.
 */
final class ReportExitListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReportSendTask task;

    ReportExitListener(ReportSendTask reportsendtask)
    {
        task = reportsendtask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Logger.userAction("errorDialog LeftButton Clicked", ReportProblemActivity.class);
        dialoginterface.dismiss();
        task.activity.finish();
    }
}
