/*
 * Dialog button handler for a message: on the positive button, it submits a recall request for
 * that message in the activity's conversation to the shared model.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;

final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
   final ConversationActivity activity;
   final Message2 message;

   ConfirmActionDialogListener(ConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Other buttons do nothing here.
      if(which == DialogInterface.BUTTON_POSITIVE) {
         BbmdsModel model = BbmApplication.getAdsModel();
         // The message id is stored as a string and parsed to a long here; a non-numeric id makes
         // parseLong throw NumberFormatException.
         model.submit(CallStateHolder.recallMessageRequest(this.activity.conversationUri, Long.parseLong(this.message.id)));
      }
   }
}
