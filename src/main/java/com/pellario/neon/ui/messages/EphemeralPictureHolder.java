package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;

/**
 * A timed picture: the bubble says that it is one; the picture is seen on its own screen.
 */
public final class EphemeralPictureHolder extends NoticeBubbleHolder {

    final MessageDecorator decorator;

    public EphemeralPictureHolder(Context context, boolean incoming, MessageDecorator decorator) {
        super(context, incoming);
        this.decorator = decorator;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return context.getString(R.string.message_timed);
    }
}
