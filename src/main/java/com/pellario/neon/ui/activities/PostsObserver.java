package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.ChannelPostAdapter;
import com.pellario.neon.util.TriState;

/**
 * Attaches the post list adapter once the channel and its posts have loaded.
 */
final class PostsObserver extends ConditionalTask {
    final PreviewChannelActivity activity;

    PostsObserver(PreviewChannelActivity previewChannelActivity) {
        this.activity = previewChannelActivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        Channel channel = this.activity.dataStore.getChannel(this.activity.getChannelUri());
        if (channel.exists == TriState.MAYBE || this.activity.postsLoader == null
                || this.activity.postsLoader.isPending()) {
            return false;
        }
        // The adapter is made once; it follows later changes of the post list itself.
        if (this.activity.postsAdapter == null) {
            ChannelPostAdapter adapter = new ChannelPostAdapter(this.activity.postsLoader, channel,
                    this.activity);
            this.activity.postsAdapter = adapter;
            this.activity.presenter = adapter;
            this.activity.postsList.setAdapter(adapter);
        }
        return true;
    }
}
