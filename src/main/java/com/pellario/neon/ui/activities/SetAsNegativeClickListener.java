/*
 * Listener for SetAsActivity's negative toolbar button. It logs the tap as a user action under
 * SetAsActivity's class.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;

import com.pellario.neon.Logger;

/**
 * Cancel button. Returns result code 0 (RESULT_CANCELED) and closes the screen.
 */
final class SetAsNegativeClickListener implements View.OnClickListener {
    final SetAsActivity activity;

    SetAsNegativeClickListener(SetAsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.userAction("mButtonToolbar NegativeButton Clicked", SetAsActivity.class);
        // setResult comes before finish so the calling screen receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
