/*
 * Background task whose result is the flagged value of the activity's current conversation, read
 * at compute time.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ParticipantFlagTask extends BackgroundTask {
  public final ConversationActivity activity;

  ParticipantFlagTask(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  protected final Object compute() throws TaskException {
    return activity.conversationState.get().flagged;
  }
}
