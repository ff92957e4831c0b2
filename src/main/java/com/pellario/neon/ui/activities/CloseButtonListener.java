/*
 * Close button handler for the app subscription confirmation screen; it logs the click and
 * finishes the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class CloseButtonListener implements View.OnClickListener {
    final AppSubscriptionConfirmationActivity activity;

    CloseButtonListener(AppSubscriptionConfirmationActivity appSubscriptionConfirmationActivity) {
        this.activity = appSubscriptionConfirmationActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.action("Close button clicked", AppSubscriptionConfirmationActivity.class);
        this.activity.finish();
    }
}
