package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Runs the action once the conversation exists. It waits while canDeleteChat is true and either
 * isPresent() returns false or the chat is protected.
 */
final class AttachmentSendTask implements Task {
   final ActionCallback action;
   final ConversationActivity activity;

   AttachmentSendTask(ConversationActivity activity, ActionCallback action) {
      this.activity = activity;
      this.action = action;
   }

   @Override
   public final boolean execute() throws TaskException {
      boolean done;
      if(this.activity.conversationState.get().exists == TriState.YES) {
         // This blocked case returns false, the same as a conversation that is missing or still
         // MAYBE.
         if(this.activity.canDeleteChat.get().booleanValue() && (!((Optional)this.activity.contactState.get()).isPresent() || this.activity.isProtectedChat())) {
            done = false;
         } else {
            this.action.onAction();
            done = true;
         }
      } else {
         done = false;
      }

      return done;
   }
}
