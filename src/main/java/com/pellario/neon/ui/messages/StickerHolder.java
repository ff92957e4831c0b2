package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;

/**
 * A sticker sent in the chat. Actions picked on it go to the conversation's action handler.
 */
public final class StickerHolder extends NoticeBubbleHolder {

    final BbmdsModel model;
    final MessageActionHandler actionHandler;

    public StickerHolder(Context context, boolean incoming, BbmdsModel model, MessageActionHandler actionHandler) {
        super(context, incoming);
        this.model = model;
        this.actionHandler = actionHandler;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return context.getString(incoming ? R.string.conversation_notification_sticker_received
                : R.string.conversation_notification_sticker_sent);
    }
}
