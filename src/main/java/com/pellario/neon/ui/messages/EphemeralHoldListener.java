package com.pellario.neon.ui.messages;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EphemeralMetaData;
import com.pellario.neon.ui.activities.EphemeralViewActivity;

/**
 * Opens an incoming timed text or picture on its own screen while its bubble is held; the chat
 * closes the screen when the finger is lifted.
 */
final class EphemeralHoldListener implements View.OnTouchListener {
    final NoticeBubbleHolder holder;
    final MessageDecorator decorator;

    EphemeralHoldListener(NoticeBubbleHolder holder, MessageDecorator decorator) {
        this.holder = holder;
        this.decorator = decorator;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || holder.message == null) {
            return false;
        }
        // The message's timed-view record is keyed by the message's own key.
        EphemeralMetaData metaData = new EphemeralMetaData();
        metaData.id = holder.message.getKey();
        if (holder instanceof EphemeralTextHolder) {
            decorator.ephemeralText.set(true);
            EphemeralViewActivity.showText(holder.context, ((EphemeralTextHolder) holder).item, metaData);
        } else {
            decorator.ephemeralImage.set(true);
            EphemeralViewActivity.showImage(holder.context, BbmApplication.getAdsModel().getFileTransfer(holder.message.transferId), metaData);
        }
        return true;
    }
}
