/*
 * Click handler for a message's delete confirmation: the positive button submits a delete request
 * for that message in the activity's conversation.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Message2;

final class MessageDeleteListener implements DialogInterface.OnClickListener {
    final PrivateConversationActivity activity;
    final Message2 message;

    MessageDeleteListener(PrivateConversationActivity privateConversationActivity, Message2 message) {
        this.activity = privateConversationActivity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; every button closes the dialog.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // conversationUri is read from the activity when the button is clicked; the message id
            // comes from the message captured when the dialog was built.
            BbmApplication.getAdsModel().submit(
                    CallStateHolder.deleteMessage(this.activity.conversationUri, this.message.messageId));
        }
    }
}
