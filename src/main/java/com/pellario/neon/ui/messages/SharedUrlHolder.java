package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.util.Linkify;

import com.pellario.neon.R;

/**
 * A link shared in the chat, which the text view makes clickable.
 */
public final class SharedUrlHolder extends NoticeBubbleHolder {

    public SharedUrlHolder(Context context, boolean incoming) {
        super(context, incoming);
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        bodyView.setAutoLinkMask(Linkify.WEB_URLS);
        return textOr(item, R.string.message_shared_content);
    }
}
