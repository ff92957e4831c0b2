/*
 * Background task that rebuilds the NewListItemActivity spinners by calling setUpSpinners when it
 * runs.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;

final class RefreshTask extends BackgroundTask2 {
    private final NewListItemActivity activity;

    RefreshTask(NewListItemActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        this.activity.setUpSpinners();
    }
}
