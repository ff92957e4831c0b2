/*
 * Dialog button handler that confirms deleting one message, sending a delete request for that
 * message's id in the activity's conversation.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Message2;

final class DeleteConversationListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    /**
     * The message chosen when the dialog was built; only its id is used.
     */
    final Message2 message;

    DeleteConversationListener(GroupConversationActivity groupConversationActivity, Message2 message) {
        this.activity = groupConversationActivity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Dismissed for every button; only the positive one deletes this single message from
        // the conversation.
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.deleteMessage(this.activity.conversationUri, this.message.id));
        }
    }
}
