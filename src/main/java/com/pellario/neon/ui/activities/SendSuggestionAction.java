/*
 * Sends a contact suggestion into the current conversation once the needed data has loaded. The
 * suggested party is selectedContact or, if that is null, selectedUser. attempt() returns false
 * while that contact or the first conversation participant is not yet YES. Otherwise it builds the
 * suggestion with SuggestionSender, submits it as a request listing this conversation and marks
 * the last message read. The sent flag makes later runs call stop() instead of sending again.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.suggestion.SuggestionSender;

import java.util.List;

public final class SendSuggestionAction extends ConditionalTask {
  final ConversationActivity activity;

  /**
   * Guards against a second send: once set, the next run only calls stop().
   */
  boolean sent = false;

  /**
   * Takes priority over selectedUser; if both are null, attempt() finishes without sending.
   */
  Contact selectedContact = null;

  LocalContact selectedUser = null;

  public SendSuggestionAction(ConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    DataSource<AdCreativeData> creative = null;
    boolean done;
    if (selectedContact == null && selectedUser == null) {
      Logger.log("Suggestion not sent, no selected contact or user set");
      done = true;
    } else if (selectedContact != null && selectedContact.exists != TriState.YES) {
      done = false;
    } else {
      List<String> participants = activity.conversationState.getValue().participants;
      if (participants.isEmpty()) {
        Logger.log("Suggestion not sent no conversation participants");
        done = true;
      } else {
        // Only the first participant's regId goes into the suggestion.
        String participantId = participants.get(0);
        Contact participant = activity.dataModel.getUser(participantId);
        if (participant.exists != TriState.YES) {
          done = false;
        } else if (sent) {
          stop();
          done = true;
        } else {
          String name;
          String address;
          if (selectedContact != null) {
            name = ContactNames.getDisplayName(selectedContact);
            address = ContactNames.getAddress(selectedContact);
            creative = BbmApplication.getAdsModel().getAvatarForUser(selectedContact);
          } else {
            if (selectedUser == null) {
              Logger.log("Suggestion not sent, no selected contact or user set");
              return true;
            }
            // An invalid selectedUser is still sent, with null name and address and no avatar
            // creative.
            if (selectedUser.isValid()) {
              name = selectedUser.name;
              address = selectedUser.addresses.get(0);
              creative = BbmApplication.getAdsModel().getAvatarForIceberg(selectedUser);
            } else {
              address = null;
              name = null;
            }
          }
          String message = SuggestionSender.build(FileUtils.read(activity), name, address, creative, participant.regId);
          activity.dataModel.submit(com.pellario.neon.model.RequestFactory.listedRequest(message, com.google.common.collect.Lists.newArrayList(new String[]{activity.conversationUri})));
          activity.markLastMessageRead();
          // Set only after the request is submitted, so an exception before this point leaves the
          // action free to send on a later run.
          sent = true;
          done = true;
        }
      }
    }
    return done;
  }
}
