/*
 * Keeps the report activity's omitEmail flag as the inverse of the toggle: checking the button
 * clears omitEmail, and unchecking it sets omitEmail.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ReportProblemActivity activity;

    CheckedChangeListener(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.omitEmail = !isChecked;
    }

}
