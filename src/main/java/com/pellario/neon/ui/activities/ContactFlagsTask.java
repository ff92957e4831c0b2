package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * True when the contact can take a video or voice call. If the isPresent() test on contactState fails, it
 * is false and the call manager is not asked.
 */
final class ContactFlagsTask extends BackgroundTask {
  public final ConversationActivity activity;

  ContactFlagsTask(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  protected final Object compute() throws TaskException {
    final CallManager callManager =
        CallManager.getInstance(activity);
    if (!((Optional) activity.contactState.get()).isPresent()) {
      return false;
    }
    final Contact contact = (Contact) ((Optional) activity.contactState.get()).get();
    return callManager.canVideoCall(contact) || callManager.canVoiceCall(contact);
  }
}
