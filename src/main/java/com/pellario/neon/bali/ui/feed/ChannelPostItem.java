package com.pellario.neon.bali.ui.feed;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelPost;

/**
 * A row of the feeds list that shows a recent post of a channel the user follows. Its id is the
 * recent post's id, by which its new flag is cleared.
 */
public class ChannelPostItem extends StoreItem {
    public final ChannelPost post;
    public final Channel channel;

    public ChannelPostItem(ChannelPost post, Channel channel) {
        super(ListItemType.CHANNEL, post.json.optLong("timestamp"));
        this.post = post;
        this.channel = channel;
    }

    @Override
    public String getId() {
        return post.id;
    }

    @Override
    public String getActionModeTitle() {
        return channel.displayName;
    }

    @Override
    public String getActionModeSubtitle(FragmentActivity activity) {
        return post.postId;
    }
}
