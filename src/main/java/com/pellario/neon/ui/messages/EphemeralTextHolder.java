package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pellario.neon.R;

/**
 * A timed text message: an incoming one says that it is timed and is read on its own screen while
 * it is held (the chat closes the screen on release), an outgoing one shows its text.
 */
public final class EphemeralTextHolder extends NoticeBubbleHolder {

    final MessageDecorator decorator;
    MessageItem item;

    public EphemeralTextHolder(Context context, boolean incoming, MessageDecorator decorator) {
        super(context, incoming);
        this.decorator = decorator;
    }

    @Override
    protected void onContentCreated(LayoutInflater inflater, View content) {
        if (incoming) {
            bodyView.setOnTouchListener(new EphemeralHoldListener(this, decorator));
        }
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        this.item = item;
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return incoming ? context.getString(R.string.message_timed) : textOr(item, R.string.message_timed);
    }
}
