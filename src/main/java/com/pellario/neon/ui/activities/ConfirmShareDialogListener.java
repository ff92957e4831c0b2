/*
 * Dialog button handler that submits a timed channel request for a message in the activity's
 * conversation.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.model.Message2;
import com.pellario.neon.model.CallStateHolder;

/**
 * Resends the message to this conversation on BUTTON_POSITIVE. Other buttons do nothing here.
 */
final class ConfirmShareDialogListener implements DialogInterface.OnClickListener {
   final ConversationActivity activity;
   final Message2 message;

   ConfirmShareDialogListener(ConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if(which == DialogInterface.BUTTON_POSITIVE) {
         // Unlike the recall listener, this submits through the activity's own dataModel and
         // passes the message's messageId field as is, without parsing.
         this.activity.dataModel.submit(CallStateHolder.timedChannelRequest(this.activity.conversationUri, this.message.messageId));
      }
   }
}
