/*
 * Holds a row's title and subtitle TextViews so ReportProblemAdapter can rebind a recycled row
 * without new lookups.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

final class ReportProblemViewHolder {
    final ReportProblemAdapter adapter;
    TextView subtitleView;
    TextView titleView;

    ReportProblemViewHolder(ReportProblemAdapter reportProblemAdapter) {
        this.adapter = reportProblemAdapter;
    }
}
