/*
 * Task that looks up the user behind a URI and, if that user exists, records its URI as the
 * conversation activity's context user.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ContextUserResolver implements Task {
  public final ConversationActivity activity;
  public final String uri;

  ContextUserResolver(final ConversationActivity conversationActivity,
                             final String conversationUri) {
    activity = conversationActivity;
    uri = conversationUri;
  }

  @Override
  public final boolean execute() throws TaskException {

    final Contact contact = activity.dataModel.getUser(uri);
    // MAYBE means the lookup has not settled, so the task returns false and stores nothing.
    if (contact.exists == TriState.MAYBE) {
      return false;
    }
    // A NO result still returns true but leaves contextUserUri as it was.
    if (contact.exists == TriState.YES) {
      activity.contextUserUri = contact.uri;
    }
    return true;
  }
}
