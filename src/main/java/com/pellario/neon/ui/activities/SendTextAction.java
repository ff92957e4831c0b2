/*
 * Deferred action that submits the captured text as a listed request. The recipient list holds
 * only the activity's conversation URI, which is read when the action runs, not when it is built.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;

final class SendTextAction implements ActionCallback {
  public final ConversationActivity activity;
  public final String text;

  SendTextAction(final ConversationActivity conversationActivity,
                        final String text) {
    activity = conversationActivity;
    this.text = text;
  }

  @Override
  public final void onAction() {
    ((EntityStore) activity.dataModel).submit(
        CallStateHolder.listedRequest(text,
            com.google.common.collect.Lists.newArrayList(new String[]{activity.conversationUri})));
  }
}
