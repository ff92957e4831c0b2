/*
 * Clears the upload-label and omit-email flags and shows the progress bar step. Unlike
 * ProblemDismissClickListener, it cancels no pending tasks and hides no view.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ProgressCancelClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;

    ProgressCancelClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showUploadLabel = false;
        activity.omitEmail = false;
        activity.showStep(ReportStep.STEP_PROGRESS_BAR);
    }
}
