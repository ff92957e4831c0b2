/*
 * Task that shows the keyboard on the message input once the conversation is known to exist,
 * provided the input is empty and the contact is not blocked. It reports not done only while the
 * conversation's existence is MAYBE. A missing state holder, a null conversation, or a
 * conversation that does not exist all finish the task without any action.
 */
package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.UiUtil;

final class CheckInputHintTask implements Task {
   final ConversationActivity activity;

   CheckInputHintTask(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean execute() throws TaskException {
      boolean done;
      if(this.activity.conversationState == null) {
         done = true;
      } else {
         Conversation conversation = this.activity.conversationState.get();
         Optional contact = (Optional)this.activity.contactState.get();
         if(conversation == null) {
            done = true;
         } else if(conversation.exists == TriState.YES) {
            if(this.activity.messageInput != null && !ConversationActivity.isContactBlocked(this.activity, (Contact)contact.orNull()) && this.activity.messageInput.getText().toString().isEmpty()) {
               boolean noMessages;
               // A lastMessageId of 0 marks a conversation with no messages yet; this flag is
               // passed to showKeyboard as its third argument.
               if(conversation.lastMessageId == 0L) {
                  noMessages = true;
               } else {
                  noMessages = false;
               }

               UiUtil.showKeyboard(this.activity, this.activity.messageInput, noMessages);
            }

            // The task is done even when the input check fails, so the keyboard is never retried
            // for this run.
            done = true;
         } else if(conversation.exists == TriState.MAYBE) {
            done = false;
         } else {
            done = true;
         }
      }

      return done;
   }
}
