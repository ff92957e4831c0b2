/*
 * Sticker picker callback for a group conversation: it logs the pick and sends the sticker by id
 * to the conversation with a localized alternative text. It then stops the typing notice and lets
 * the activity react to the sent message.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.GroupStickerSend;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.ui.StickerListener;

final class GroupStickerSelectListener implements StickerListener {
    final GroupConversationActivity activity;

    GroupStickerSelectListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onStickerSelected(Sticker sticker, int position) {
        Logger.action("Group Sticker clicked", GroupConversationActivity.class);
        ((GroupService) BbmApplication.getGroupRepository()).send(new GroupStickerSend(this.activity.getString(R.string.conversation_groups_alt_sticker_sent), this.activity.conversationUri, sticker.id));
        this.activity.conversationTracker.stopTyping();
        // onMessageSent runs last, after the send request has been handed to the repository.
        this.activity.onMessageSent();
    }
}
