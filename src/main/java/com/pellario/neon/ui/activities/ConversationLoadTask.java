/*
 * Background task whose result is the conversation the data model holds for the activity's
 * conversation URI, read at the moment compute runs.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ConversationLoadTask
    extends BackgroundTask {
  public final ConversationActivity activity;

  ConversationLoadTask(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  protected final Object compute() throws TaskException {
    return activity.dataModel.getConversation(activity.conversationUri);
  }
}
