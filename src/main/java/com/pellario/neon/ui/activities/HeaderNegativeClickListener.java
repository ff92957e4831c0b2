/*
 * Negative button of the add-event header bar. Instead of closing at once, it asks
 * GroupEventsAddActivity to confirm discarding the new event.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class HeaderNegativeClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    HeaderNegativeClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("headerActionBar Negative Button Clicked", GroupEventsAddActivity.class);
        this.activity.confirmDiscard();
    }
}
