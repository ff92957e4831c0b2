package com.pellario.neon.ui.discover;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.adapter.FeedAdapter;

/**
 * Pauses the ads that the feeds list shows while the main screen's window has lost the focus (a
 * dialog or another screen covers it).
 */
final class VisibilityTimerTask extends BackgroundTask2 {
    final UpdatesFragment owner;

    VisibilityTimerTask(UpdatesFragment updatesFragment) {
        super((byte) 0);
        this.owner = updatesFragment;
    }

    @Override
    protected final void execute() throws TaskException {
        if (!(owner.getActivity() instanceof MainActivity)) {
            return;
        }
        boolean focused = ((MainActivity) owner.getActivity()).windowFocused.get();
        if (!focused && owner.feedsList != null) {
            FeedAdapter.stopVisibleItems(owner.feedsList, null);
        }
    }
}
