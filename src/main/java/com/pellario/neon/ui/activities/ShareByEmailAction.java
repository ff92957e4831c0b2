/*
 * Opens a chooser to email the conversation transcript built by the parent class. The subject
 * names up to two participants and the current date, and the body is the transcript. While the
 * conversation or either named participant is still MAYBE, deliver() returns false and starts
 * nothing.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.TriState;

final class ShareByEmailAction extends ForwardMessageAction {
  ShareByEmailAction(ConversationActivity activity) {
    super(activity);
  }

  @Override
  protected final boolean deliver(StringBuilder text) throws TaskException {
    Conversation conversation = activity.conversationState.getValue();
    boolean delivered;
    if (conversation.exists == TriState.MAYBE) {
      delivered = false;
    } else {
      Intent intent = new Intent("android.intent.action.SEND");
      // The message/rfc822 type limits the chooser to apps that handle email.
      intent.setType("message/rfc822");
      int participantCount = conversation.participants.size();
      String date = DateFormatter.format(activity, System.currentTimeMillis(), 20);
      // Stands in for a missing participant.
      Contact secondContact = new Contact();
      secondContact.exists = TriState.NO;
      Contact firstContact;
      // With no participants, the placeholder serves as both contacts, and its exists of NO passes
      // the loading check below.
      if (participantCount > 0) {
        firstContact = activity.dataModel.getUser(conversation.participants.get(0));
      } else {
        firstContact = secondContact;
      }
      if (participantCount >= 2) {
        secondContact = activity.dataModel.getUser(conversation.participants.get(1));
      }
      // MAYBE means still loading; NO, as on the placeholder, is let through.
      if (firstContact.exists != TriState.MAYBE && secondContact.exists != TriState.MAYBE) {
        String firstName = ContactNames.getDisplayName(firstContact);
        String secondName;
        if (participantCount >= 2) {
          secondName = ContactNames.getDisplayName(secondContact);
        } else {
          secondName = "";
        }
        String subject;
        // The subject format depends on the count: 1 uses the two-participant string (name, date);
        // 2 uses the three-participant string (two names, date); 0, or 3 and more, use the
        // multiple string with the first two names; with 0, secondName is empty.
        if (participantCount == 1) {
          subject = String.format(activity.getResources().getString(R.string.conversation_email_chat_subject_two_participants), firstName, date);
        } else if (participantCount == 2) {
          subject = String.format(activity.getResources().getString(R.string.conversation_email_chat_subject_three_participants), firstName, secondName, date);
        } else {
          subject = String.format(activity.getResources().getString(R.string.conversation_email_chat_subject_multiple_participants), firstName, secondName, date);
        }
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text.toString());
        // Returns true as soon as the chooser starts; whether the email is actually sent is not
        // tracked.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.group_conversation_slide_menu_email_chat)));
        delivered = true;
      } else {
        delivered = false;
      }
    }
    return delivered;
  }
}
