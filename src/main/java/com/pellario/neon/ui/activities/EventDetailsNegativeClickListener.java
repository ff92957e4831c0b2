/*
 * Negative button of the event-details header bar. It logs the click and calls stop on the
 * activity's backPressHandler.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EventDetailsNegativeClickListener implements View.OnClickListener {
    final GroupEventDetailsActivity activity;

    EventDetailsNegativeClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("headerActionBar Negative Button Clicked", GroupEventDetailsActivity.class);
        this.activity.backPressHandler.stop();
    }
}
