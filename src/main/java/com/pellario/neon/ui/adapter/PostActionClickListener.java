package com.pellario.neon.ui.adapter;

import android.view.View;
import android.view.ViewParent;

import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.util.ChannelUtils;

/**
 * The hype and comments buttons of a channel post row: a tap on the hype image asks the core to
 * hype (or un-hype) the post; a tap on the comments image opens the post to comment on it.
 */
final class PostActionClickListener implements View.OnClickListener {
    final ChannelPostAdapter adapter;

    PostActionClickListener(ChannelPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        FeedPostHolder holder = findHolder(view);
        if (holder == null || holder.postKey == null) {
            return;
        }
        if (view == holder.photo) {
            boolean hype = !holder.photo.isLiked();
            holder.photo.setLiked(hype);
            adapter.dataManager.submit(RequestFactory.channelMarkPostAsHyped(adapter.config.uri, hype, holder.postKey));
        } else {
            ChannelUtils.startViewChannelPost(adapter.channelActivity, holder.postKey, adapter.config.uri, true);
        }
    }

    /** The row's holder, which the row view carries as its tag. */
    private static FeedPostHolder findHolder(View view) {
        View current = view;
        while (current != null) {
            if (current.getTag() instanceof FeedPostHolder) {
                return (FeedPostHolder) current.getTag();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
