/*
 * Copies a message's text to the clipboard once its large-message context has loaded. Ordinary
 * messages copy their formatted preview. For large messages, the full text is read from the
 * transferred file through LargeMessageLoadTask, and its callback does the copy. When that file is
 * not available, a fixed-length prefix of the message text is copied instead.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.transfer.FileTransferInfo;
import com.pellario.neon.transfer.TransferStatus;
import com.pellario.neon.ui.messages.LargeMessageLoadTask;
import com.pellario.neon.util.TriState;

final class CopyMessageTask implements Task {

   final Context context;
   final TextMessageContext largeMessage;
   final Message2 message;
   final Contact contact;
   final ConversationActivity activity;

   CopyMessageTask(ConversationActivity activity, TextMessageContext largeMessage, Context context, Message2 message, Contact contact) {
      this.activity = activity;
      this.largeMessage = largeMessage;
      this.context = context;
      this.message = message;
      this.contact = contact;
   }

   @Override
   public final boolean execute() throws TaskException {
      boolean done;
      // MAYBE means the context is still loading, so the task is not done yet; NO ends the task
      // without copying anything.
      if(largeMessage.exists == TriState.MAYBE) {
         done = false;
      } else if(this.largeMessage.exists == TriState.NO) {
         done = true;
      } else {
         if(this.largeMessage.type == ConversationType.LargeMessage) {
            // A large message with no uri in its data copies nothing but still completes.
            if(this.largeMessage.data.optString("uri", null) != null) {
               FileTransferInfo fileInfo = new FileTransferInfo();
               fileInfo.load(this.largeMessage.data.optString("uri", null));
               if(fileInfo.status.equals(TransferStatus.Available)) {
                  // The copy happens later in LargeMessageTextCallback, after the file has been
                  // read; this task finishes without waiting for it.
                  LargeMessageLoadTask loadTask = new LargeMessageLoadTask(fileInfo.path, this.context, new LargeMessageTextCallback(this));
                  loadTask.fullText = true;
                  loadTask.execute(new Void[0]);
               } else {
                  // The prefix length comes from the large_message_populate_text integer resource;
                  // substring needs the message text to be at least that long.
                  String preview = this.message.text.substring(0, BbmApplication.getInstance().getResources().getInteger(R.integer.large_message_populate_text));
                  ConversationActivity.copyToClipboard(this.activity, preview);
                  Logger.info("ConversationActivity: largeMessage\'s file is not available, use first 1500 text for copy");
               }
            }
         } else {
            // Non-large messages copy the same preview text that ContactNames builds for display.
            String formatted = ContactNames.getMessagePreview(this.context, this.activity.dataModel, this.message).toString();
            ConversationActivity.copyToClipboard(this.activity, formatted);
         }

         done = true;
      }

      return done;
   }
}
