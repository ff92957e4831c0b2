package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;

/**
 * A message of a kind that has no bubble of its own: its text, in the sender's colours.
 */
public final class FallbackMessageHolder extends NoticeBubbleHolder {

    final BbmdsModel model;
    final ChannelJoinTypeResolver colors;

    public FallbackMessageHolder(Context context, BbmdsModel model, ChannelJoinTypeResolver colors) {
        super(context, true);
        this.model = model;
        this.colors = colors;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_shared_content);
    }
}
