/*
 * Shows content shared from a partner service as a text bubble on the side given by incoming: the
 * message's own text or, when that is null or empty, the shared-content string.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * Content shared from a partner service.
 */
public final class SharedServiceHolder extends NoticeBubbleHolder {

    final ImageDisplayRequest imageRequest;

    public SharedServiceHolder(Context context, boolean incoming, ImageDisplayRequest imageRequest) {
        super(context, incoming);
        this.imageRequest = imageRequest;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_shared_content);
    }
}
