/*
 * Runs once a group uri has been resolved. It opens that group's conversation from the creating
 * activity, passing both the original group id and the resolved value.
 */
package com.pellario.neon.ui.activities;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.util.GroupUtils;

final class GroupCreationFinishedRunnable implements Runnable {
  final CreateGroupTask task;
  final ListenableFuture future;
  final String groupId;

  GroupCreationFinishedRunnable(final CreateGroupTask task, final ListenableFuture future,
      final String groupId) {
    this.task = task;
    this.future = future;
    this.groupId = groupId;
  }

  @Override
  public final void run() {
    try {
      // The future is already complete when its listener runs, so get does not wait. A failed
      // future, or any other exception, is only logged, and no conversation opens.
      final String result = (String)this.future.get();
      GroupUtils.openGroupConversation(this.task.activity, this.groupId,
          result);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }
}
