/*
 * Closes the UpdateStatusActivity on click without sending anything, unlike
 * StatusDoneClickListener, which submits the selection first.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final UpdateStatusActivity activity;

    FinishClickListener(UpdateStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
