/*
 * Background task that computes a boolean from the kind of conversation. It is true for groups,
 * false for channels, and true when the chat does not have exactly one participant. For a
 * one-to-one chat it is false only if the call manager can video or voice call that user.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class InviteAutoAcceptTask
    extends BackgroundTask {
  public final ConversationActivity activity;

  InviteAutoAcceptTask(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  protected final Object compute() throws TaskException {
    if (activity.isGroup.get()) {
      return true;
    }
    if (activity.isChannel.get()) {
      return false;
    }
    final List<String> participants = activity.conversationState.get().participants;
    if (participants == null || participants.size() != 1) {
      return true;
    }
    final Contact contact = activity.dataModel.getUser(participants.get(0));
    final CallManager callManager = CallManager.getInstance(activity);
    if (callManager.canVideoCall(contact) || callManager.canVoiceCall(contact)) {
      return false;
    }
    return true;
  }
}
