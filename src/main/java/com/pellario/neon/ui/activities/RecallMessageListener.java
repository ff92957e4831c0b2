/*
 * Confirmation handler for recalling one group message, sending a recall request that carries the
 * localized recalled text.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Message2;

final class RecallMessageListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    final Message2 message;

    RecallMessageListener(GroupConversationActivity groupConversationActivity, Message2 message2) {
        this.activity = groupConversationActivity;
        this.message = message2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Dismissed for every button. On the positive one, the message is recalled with the
        // localized recalled text, conversation URI and message id.
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Message2 message = this.message;
            String conversationUri = this.activity.conversationUri;
            // The text comes from the application instance rather than the activity, so it uses
            // the application's resources.
            String recalledText = BbmApplication.getInstance().getString(R.string.conversation_message_recalled);
            ((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.recallMessage(recalledText, conversationUri, message.id));
        }
    }
}
