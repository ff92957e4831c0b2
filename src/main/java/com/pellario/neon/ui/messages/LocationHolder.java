/*
 * Shows a shared location as a notice bubble whose text comes from textOr and the message_location
 * string. The imageRequest passed in is only stored.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * A location shared in the chat: its description.
 */
public final class LocationHolder extends NoticeBubbleHolder {

    final ImageDisplayRequest imageRequest;

    public LocationHolder(Context context, boolean incoming, ImageDisplayRequest imageRequest) {
        super(context, incoming);
        this.imageRequest = imageRequest;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_location);
    }
}
