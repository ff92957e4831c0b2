/*
 * Deferred action that holds a conversation activity and a set of file paths, and when run passes
 * both to the activity's static attach routine.
 */
package com.pellario.neon.ui.activities;

final class AttachmentsAction implements ActionCallback {
  public final ConversationActivity activity;
  public final String[] paths;

  AttachmentsAction(final ConversationActivity conversationActivity,
                           final String[] attachmentPaths) {
    activity = conversationActivity;
    paths = attachmentPaths;
  }

  @Override
  public final void onAction() {
    ConversationActivity.attachFiles(activity, paths);
  }
}
