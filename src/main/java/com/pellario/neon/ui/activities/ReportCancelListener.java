/*
 * Handles the dialog being cancelled, such as by the back key, by dismissing the report activity's
 * upgrade dialog, just as ReportCancelClickListener does for its buttons.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class ReportCancelListener implements DialogInterface.OnCancelListener {

    final ReportProblemActivity activity;

    ReportCancelListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dismissUpgradeDialog();
    }
}
