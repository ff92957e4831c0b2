/*
 * Background task whose result is true only when the call manager reports calling enabled and the
 * conversation is not a group.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ShowBannerTask extends BackgroundTask {
  public final ConversationActivity activity;

  ShowBannerTask(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  protected final Object compute() throws TaskException {
    return CallManager.getInstance(activity).isCallingEnabled() &&
        !activity.isGroup.get();
  }
}
