/*
 * Handles clicks on the add-event button of GroupEventsActivity. It logs the click and then calls
 * the activity's openAddEvent.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AddEventClickListener implements View.OnClickListener {
    final GroupEventsActivity activity;

    AddEventClickListener(GroupEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("addEventButton Clicked", GroupEventsActivity.class);
        this.activity.openAddEvent();
    }
}
