/*
 * Row holder for a subscriber item. ChannelSubscriberListAdapter.newView fills in its views, and
 * bindView reads it back from the view's keyed tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.SquaredObservingImageView;

final class ChannelSubscriberViewHolder {
    SquaredObservingImageView avatarView;
    TextView nameView;
    final ChannelSubscriberListAdapter adapter;

    private ChannelSubscriberViewHolder(ChannelSubscriberListAdapter subscriberListAdapter) {
        adapter = subscriberListAdapter;
    }

    /**
     * Package-visible constructor; the byte is ignored and the call only forwards to the private
     * one.
     */
    ChannelSubscriberViewHolder(ChannelSubscriberListAdapter subscriberListAdapter, byte b) {
        this(subscriberListAdapter);
    }
}
