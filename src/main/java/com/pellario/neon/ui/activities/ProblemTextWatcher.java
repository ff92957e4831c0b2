/*
 * Refreshes the report activity's upload button after each edit to the watched problem text,
 * logging each call. Only afterTextChanged does anything, so the button follows the text as it
 * stands once an edit has been applied.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

final class ProblemTextWatcher implements TextWatcher {
    final ReportProblemActivity activity;

    ProblemTextWatcher(ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Logger.log("afterTextChanged", ReportProblemActivity.class);
        ReportProblemActivity.updateUploadButton(activity);
    }
}
