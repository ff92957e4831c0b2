package com.pellario.neon.ui.activities;

import com.google.common.collect.Lists;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.ui.StickerListener;

final class ConversationStickerClickListener
    implements StickerListener
{

    @Override
    public void onStickerSelected(Sticker sticker, int pos)
    {
        // Posts what CallStateHolder.groupRequest builds from the sticker-received string, the
        // sticker's id and a one-element list holding conversationUri. It then marks the last message
        // read.
        Logger.log("Sticker clicked", ConversationActivity.class);
        activity.dataModel.submit(CallStateHolder.groupRequest(activity.getString(R.string.conversation_notification_sticker_received), sticker.id, Lists.newArrayList(new String[] {
            activity.conversationUri
        })));
        activity.markLastMessageRead();
    }

    final ConversationActivity activity;

    ConversationStickerClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
