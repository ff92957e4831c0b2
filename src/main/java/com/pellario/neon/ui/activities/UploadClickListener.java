/*
 * Starts the upload path of the report flow: it logs the click, sets the upload-label flag, clears
 * omitEmail and then advances the activity to its next step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class UploadClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;

    UploadClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.log("mUploadButton Clicked", ReportProblemActivity.class);
        activity.showUploadLabel = true;
        activity.omitEmail = false;
        ReportProblemActivity.advanceStep(activity);
    }

}
