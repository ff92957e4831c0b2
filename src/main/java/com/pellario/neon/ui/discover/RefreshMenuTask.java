/*
 * Rebuilds the options menu of the owner's activity, which must be a BaseActivity2. It then
 * returns, as the task result, whether the owner's data store has a new feed notification.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class RefreshMenuTask extends BackgroundTask {
    final UpdatesFragment owner;

    RefreshMenuTask(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    protected final Object compute() throws TaskException {
        ((BaseActivity2) this.owner.context).invalidateOptionsMenu();
        return this.owner.dataStore.hasNewFeedNotification();
    }
}
