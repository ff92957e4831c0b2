/*
 * Report-problem button handler. It starts ReportProblemActivity with the clear-top, single-top
 * and clear-task flags, then closes the calling activity's affinity group.
 */
package com.pellario.neon.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.ReportProblemActivity;

final class ReportProblemClickListener implements View.OnClickListener {
    final ReportProblemView reportView;

    ReportProblemClickListener(ReportProblemView reportView) {
        this.reportView = reportView;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored unless the view is attached to a window.
        if (ViewCompat.isAttachedToWindow(v)) {
            Logger.debug("Report Problem Clicked", ReportProblemView.class);
            Context context = this.reportView.getContext();
            Intent reportProblemIntent = new Intent(context, ReportProblemActivity.class);
            reportProblemIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(reportProblemIntent);
            // A context that is not an activity, such as the application, has no task to close, so
            // finishAffinity is skipped.
            if (context instanceof Activity) {
                // finishAffinity finishes this activity and those below it in the current task
                // that share its affinity.
                ActivityCompat.finishAffinity((Activity) context);
            }
        }
    }
}
