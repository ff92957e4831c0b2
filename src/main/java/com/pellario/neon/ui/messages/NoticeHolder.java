package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.MessageType2;

/**
 * A notice in the conversation (shredded, expired, a screen capture seen, blocked by policy, a
 * rejected protected message): the core's text for it, in a centred row.
 */
public final class NoticeHolder extends NoticeBubbleHolder {

    public NoticeHolder(Context context) {
        super(context, true);
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        if (item.message.type == MessageType2.Shred) {
            return context.getString(R.string.message_notice_shred);
        }
        return textOr(item, R.string.message_notice_expired);
    }
}
