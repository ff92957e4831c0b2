package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;

/**
 * A timed text message: an incoming one says that it is timed (it is read on its own screen), an
 * outgoing one shows its text.
 */
public final class EphemeralTextHolder extends NoticeBubbleHolder {

    final MessageDecorator decorator;

    public EphemeralTextHolder(Context context, boolean incoming, MessageDecorator decorator) {
        super(context, incoming);
        this.decorator = decorator;
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return incoming ? context.getString(R.string.message_timed) : textOr(item, R.string.message_timed);
    }
}
