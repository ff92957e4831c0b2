/*
 * Dialog button handler that asks the report activity to dismiss its upgrade dialog; the button
 * index is ignored, so every button does the same.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class ReportCancelClickListener implements DialogInterface.OnClickListener {

    final ReportProblemActivity activity;

    ReportCancelClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissUpgradeDialog();
    }
}
