/*
 * Shows a shared channel post as a notice bubble whose text comes from the inherited textOr, given
 * the item and the message_channel_post string.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;

/**
 * A channel post shared in the chat.
 */
public final class ChannelPostHolder extends NoticeBubbleHolder {

    public ChannelPostHolder(Context context, boolean incoming) {
        super(context, incoming);
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_channel_post);
    }
}
