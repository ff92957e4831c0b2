package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pellario.neon.R;

/**
 * A timed picture: the bubble says that it is one; an incoming one is seen on its own screen while
 * it is held (the chat closes the screen on release).
 */
public final class EphemeralPictureHolder extends NoticeBubbleHolder {

    final MessageDecorator decorator;

    public EphemeralPictureHolder(Context context, boolean incoming, MessageDecorator decorator) {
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
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return context.getString(R.string.message_timed);
    }
}
