package com.pellario.neon.ui.activities;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.model.Channel;
import com.pellario.neon.data.Subscription;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

/**
 * Lists only the owned channels among the subscriptions, in subscription order.
 */
final class ChannelPickerLoader extends LazyList<Channel> {
    final ChannelPickerActivity activity;
    ChannelPickerLoader(ChannelPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    protected final List<Channel> compute() throws TaskException {
        List<Channel> channels = new ArrayList<Channel>();
        for (Subscription subscription : activity.subscriptions.get()) {
            Channel channel = activity.model.getChannel(subscription.channelUri);
            if (channel.owned) {
                channels.add(channel);
            }
        }
        return channels;
    }
};
