/*
 * Positive button of the add-event header bar. It logs the click and has GroupEventsAddActivity
 * save the event being edited.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class HeaderPositiveClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    HeaderPositiveClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("headerActionBar Positive Button Clicked", GroupEventsAddActivity.class);
        this.activity.saveEvent();
    }
}
