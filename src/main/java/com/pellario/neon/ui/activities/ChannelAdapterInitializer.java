/*
 * Task scheduled by the channel view's onResume that wires up the post list adapter once the
 * channel's existence is known. It returns false, leaving itself pending, while the channel's
 * exists flag is MAYBE. After that it creates and attaches the adapter on the first run or redraws
 * the list on later runs, refreshes the adapter, and submits a request to clear the channel-level
 * notifications.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ChannelClearNotificationsRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.NotificationClearType;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.ChannelPostAdapter;
import com.pellario.neon.util.TriState;

/**
 * Creates or refreshes the post list adapter once the channel has loaded.
 */
final class ChannelAdapterInitializer implements Task {
    final AbstractChannelViewActivity activity;

    ChannelAdapterInitializer(AbstractChannelViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        boolean initialized = true;
        if (activity.channelLoader.get().exists == TriState.MAYBE) {
            initialized = false;
        } else {
            if (activity.adapter == null) {
                // First run: the adapter is built from the cached post result, the loaded channel
                // and the activity, then attached to the list.
                activity.adapter = new ChannelPostAdapter(activity.loadResult, activity.channelLoader.get(), activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.listView.invalidateViews();
            }

            activity.adapter.refresh();
            ChannelClearNotificationsRequest request = CallStateHolder.channelClearNotifications(activity.channelLoader.get().uri, NotificationClearType.Channel);
            ((EntityStore) BbmApplication.getAdsModel()).submit(request);
        }
        return initialized;
    }
}
