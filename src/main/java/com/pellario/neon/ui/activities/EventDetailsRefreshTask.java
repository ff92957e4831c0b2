/*
 * Background task that refills GroupEventDetailsActivity's fields by calling its static
 * populateFields when it executes.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;

final class EventDetailsRefreshTask extends BackgroundTask2 {
    final GroupEventDetailsActivity activity;

    EventDetailsRefreshTask(GroupEventDetailsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        GroupEventDetailsActivity.populateFields(this.activity);
    }
}
