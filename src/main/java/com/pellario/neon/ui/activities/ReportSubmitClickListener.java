/*
 * Starts sending a report: it clears the upload-label flag, sets omitEmail from the email switch
 * and shows the progress bar step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ReportSubmitClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;

    ReportSubmitClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showUploadLabel = false;
        // A missing switch counts as unchecked, so omitEmail is true unless the switch exists and
        // is checked.
        activity.omitEmail = activity.emailProblemSwitch == null || !activity.emailProblemSwitch.isChecked();
        activity.showStep(ReportStep.STEP_PROGRESS_BAR);
    }
}
