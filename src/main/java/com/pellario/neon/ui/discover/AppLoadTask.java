/*
 * Background task whose result is the StoreFragment's appItem, read when compute runs rather than
 * when the task is constructed.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class AppLoadTask extends BackgroundTask {

    final StoreFragment detailsFragment;

    AppLoadTask(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    protected final Object compute() throws TaskException {
        return detailsFragment.appItem;
    }
}
