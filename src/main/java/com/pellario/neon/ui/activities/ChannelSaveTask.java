/*
 * Once the channel is known, submits requests to the model store. It marks the channel read, marks
 * it visited, and marks as read the posts the adapter recorded as viewed. execute returns false
 * and sends nothing while existence is MAYBE.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.ChannelMarkAsReadRequest;
import com.pellario.neon.model.ChannelMarkAsVisitedRequest;
import com.pellario.neon.model.ChannelMarkPostsAsReadRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

final class ChannelSaveTask implements Task
{
    ChannelSaveTask(final ViewSubscribedChannelActivity act)
    {
        super();
        activity = act;
    }

    @Override
    public boolean execute() throws TaskException
    {
        boolean taskRan = true;

        // Filter unknown or loading requests
        if (activity.channelLoader.get().exists == TriState.MAYBE)
        {
            taskRan = false;
        }
        else
        {
            // Mark channel as read, to clear existing unread state
            final String channelId = activity.channelLoader.get().channelId;
            // The read and visited requests are always sent, in this order, whenever the channel
            // is known, even if no posts were viewed.
            final ChannelMarkAsReadRequest channelModelMarkRequest = new ChannelMarkAsReadRequest(
                    channelId);
            ((EntityStore) BbmApplication.getAdsModel())
                    .submit(channelModelMarkRequest);

            final ChannelMarkAsVisitedRequest markVisitedRequest = CallStateHolder
                    .channelMarkAsVisited(activity.channelLoader.get().channelId);
            ((EntityStore) BbmApplication.getAdsModel())
                    .submit(markVisitedRequest);

            // Mark the posts viewed on this screen as read
            final ArrayList<String> selectedPosts = new ArrayList<String>(
                    activity.adapter == null ? java.util.Collections.<String>emptySet() : activity.adapter.viewedPostUris);

            // The posts were copied into a new list, or the list is empty when the adapter is
            // null. With no viewed posts, no post request is submitted.
            if (selectedPosts.size() > 0)
            {
                final ChannelMarkPostsAsReadRequest markSeenRequest = CallStateHolder
                        .channelMarkPostsAsRead(
                                activity.channelLoader.get().channelId,
                                selectedPosts);
                ((EntityStore) BbmApplication.getAdsModel())
                        .submit(markSeenRequest);
                selectedPosts.clear();
            }
        }

        return taskRan;
    }

    final ViewSubscribedChannelActivity activity;
}
