/*
 * Stores the tapped row's zero-based position as the report activity's selectedFeature and then
 * moves the report flow forward a step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements AdapterView.OnItemClickListener {

    final ReportProblemActivity activity;

    ItemSelectedListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedFeature = position;
        ReportProblemActivity.advanceStep(activity);
    }

}
