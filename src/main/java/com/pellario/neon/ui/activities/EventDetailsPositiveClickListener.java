/*
 * Positive button of the event-details header bar. It logs the click and calls the static
 * GroupEventDetailsActivity.saveEvent on the owning activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EventDetailsPositiveClickListener implements View.OnClickListener {
    final GroupEventDetailsActivity activity;

    EventDetailsPositiveClickListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("headerActionBar Positive Button Clicked", GroupEventDetailsActivity.class);
        GroupEventDetailsActivity.saveEvent(this.activity);
    }
}
