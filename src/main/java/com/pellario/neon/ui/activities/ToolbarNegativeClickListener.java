/*
 * Handles the toolbar's negative button on the report screen: it logs the click, cancels the
 * activity's pending tasks and then asks the activity to go back.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class ToolbarNegativeClickListener implements View.OnClickListener {

    final ReportProblemActivity activity;

    ToolbarNegativeClickListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.log("mButtonToolbar NegativeButton Clicked", ReportProblemActivity.class);
        activity.cancelPendingTasks();
        activity.goBack();
    }
}
