package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;

/**
 * The row of a participant's request to be invited to the chat again.
 */
public final class ReinviteRequestHolder extends NoticeBubbleHolder {

    final BbmdsModel model;

    public ReinviteRequestHolder(Context context, BbmdsModel model) {
        super(context, true);
        this.model = model;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        return textOr(item, R.string.message_reinvite_request);
    }
}
