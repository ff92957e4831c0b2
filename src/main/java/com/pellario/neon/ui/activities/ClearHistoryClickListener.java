/*
 * Dialog button handler that sends the captured text as a message through the conversation
 * activity and passes the asContext flag on unchanged.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * The positive button passes asContext and text.substring(0, 2000) to the activity. Other buttons
 * do nothing.
 */
final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
  /**
   * All fields are set once in the constructor, so the text sent is the one captured when the
   * dialog was built, not any later edit.
   */
  public final ConversationActivity activity;
  public final boolean asContext;
  public final String text;

  ClearHistoryClickListener(final ConversationActivity conversationActivity,
                                   final boolean asContext, final String text) {
    activity = conversationActivity;
    this.asContext = asContext;
    this.text = text;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      ConversationActivity.sendTextMessage(activity, asContext,
          text.substring(0, 2000));
    }
  }
}
