/*
 * Maps a tapped list row to a report step: row 0 opens the problem list and row 1 the
 * upload-to-support step. Any other position is ignored and the current step stays as it is.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class StepItemClickListener implements AdapterView.OnItemClickListener {

    final ReportProblemActivity activity;

    StepItemClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
            activity.showStep(ReportStep.STEP_PROBLEM_LIST);
        else if (position == 1)
            activity.showStep(ReportStep.STEP_UPLOAD_TO_SUPPORT);
    }

}
