/*
 * Task whose execute reloads the activity's contacts and then refreshes its list, in that order,
 * so the refresh sees the reloaded data.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;

final class ContactRefreshTask extends BackgroundTask2 {
    ContactRefreshTask(SelectContactActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    protected final void execute() {
        this.activity.reloadContacts();
        SelectContactActivity.refreshList(this.activity);
        return;
    }

    private final SelectContactActivity activity;
}
