/*
 * Dismisses a status message on the report screen. It hides the given status view, clears the
 * upload-label and omit-email flags, cancels the activity's pending tasks and then switches to the
 * progress bar step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.TextView;

final class ProblemDismissClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;
    final TextView statusView;

    ProblemDismissClickListener(ReportProblemActivity activity, TextView statusView) {
        this.activity = activity;
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View view) {
        statusView.setVisibility(View.GONE);
        activity.showUploadLabel = false;
        activity.omitEmail = false;
        activity.cancelPendingTasks();
        activity.showStep(ReportStep.STEP_PROGRESS_BAR);
    }

}
