package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.model.EphemeralMetaData;
import com.pellario.neon.ui.activities.EphemeralViewActivity;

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
        if (!incoming) {
            return;
        }
        bodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN || item == null) {
                    return false;
                }
                // The message's timed-view record is keyed by the message's own key.
                EphemeralMetaData metaData = new EphemeralMetaData();
                metaData.id = item.message.getKey();
                decorator.ephemeralText.set(true);
                EphemeralViewActivity.showText(context, item, metaData);
                return true;
            }
        });
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        this.item = item;
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return incoming ? context.getString(R.string.message_timed) : textOr(item, R.string.message_timed);
    }
}
