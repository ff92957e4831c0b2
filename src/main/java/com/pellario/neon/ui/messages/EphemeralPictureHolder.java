package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.EphemeralMetaData;
import com.pellario.neon.ui.activities.EphemeralViewActivity;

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
        if (!incoming) {
            return;
        }
        bodyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN || message == null) {
                    return false;
                }
                // The message's timed-view record is keyed by the message's own key.
                EphemeralMetaData metaData = new EphemeralMetaData();
                metaData.id = message.getKey();
                decorator.ephemeralImage.set(true);
                EphemeralViewActivity.showImage(context, BbmApplication.getAdsModel().getFileTransfer(message.transferId), metaData);
                return true;
            }
        });
    }

    @Override
    protected CharSequence textOf(MessageItem item) {
        bodyView.setCompoundDrawablesWithIntrinsicBounds(decorator.resource, null, null, null);
        TickScheduler.schedule(decorator.tickRunnable);
        return context.getString(R.string.message_timed);
    }
}
