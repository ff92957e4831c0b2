/*
 * Opens the contact picker for this conversation once the conversation's existence is known; it
 * reports not done while that existence is MAYBE.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import com.pellario.neon.task.ConditionalTask;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

final class SelectContactTask extends ConditionalTask {
   final ConversationActivity activity;

   SelectContactTask(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final boolean attempt() throws TaskException {
      Conversation conversation = this.activity.conversationState.get();

      boolean done;
      if(conversation.exists == TriState.MAYBE) {
         done = false;
      } else {
         Intent intent = new Intent(this.activity, SelectContactActivity.class);
         // The extras set onlyone and showphonecontacts to true and showStartChatFromPin to false.
         // The current participants, copied into a new ArrayList, go in as the excluded list. The
         // result returns under request code 2.
         this.activity.startActivityForResult(intent.putExtra("com.pellario.neon.onlyone", true).putExtra("com.pellario.neon.showStartChatFromPin", false).putExtra("com.pellario.neon.showphonecontacts", true).putStringArrayListExtra("com.pellario.neon.excludedcontacts", new ArrayList(conversation.participants)), 2);
         done = true;
      }

      return done;
   }
}
