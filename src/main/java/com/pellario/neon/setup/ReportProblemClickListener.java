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
        // Clicks are ignored unless the view passes the ViewCompat.J check.
        if (ViewCompat.isAttachedToWindow(v)) {
            Logger.debug("Report Problem Clicked", ReportProblemView.class);
            Context context = this.reportView.getContext();
            Intent activityReportProblem = new Intent(context, ReportProblemActivity.class);
            activityReportProblem.setFlags(604012544);
            context.startActivity(activityReportProblem);
            // The ActivityCompat call needs an Activity, so it is skipped when the view's context
            // is anything else.
            if (context instanceof Activity) {
                ActivityCompat.finishAffinity((Activity) context);
            }
        }
    }
}
