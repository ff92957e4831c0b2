/*
 * Lazily builds the picker's list: it walks the activity's local channel subscriptions, looks each
 * one up in the data model and keeps only channels the user owns, in subscription order.
 */
package com.pellario.neon.ui.activities;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.LocalChannel;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

final class ChannelPickerLoader extends LazyList<Channel> {
    final ChannelPickerActivity activity;
    ChannelPickerLoader(ChannelPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    protected final List<Channel> compute() throws TaskException {
        // A fresh list is built on each compute, and having no subscriptions or no owned channels
        // gives an empty list rather than null.
        List<Channel> channels = new ArrayList<Channel>();
        for (LocalChannel subscription : activity.localChannelsResult.get()) {
            Channel channel = activity.dataModel.getChannel(subscription.uri);
            if (channel.isOwner) {
                channels.add(channel);
            }
        }
        return channels;
    }
};
