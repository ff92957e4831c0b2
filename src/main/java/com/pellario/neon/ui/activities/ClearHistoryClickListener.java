package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

/**
 * The positive button passes the flag and text.substring(0, 2000) to the activity. Other buttons
 * do nothing.
 */
final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
  public final ConversationActivity activity;
  public final boolean flag;
  public final String text;

  ClearHistoryClickListener(final ConversationActivity conversationActivity,
                                   final boolean flag, final String text) {
    activity = conversationActivity;
    this.flag = flag;
    this.text = text;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int i) {
    if (i == DialogInterface.BUTTON_POSITIVE) {
      ConversationActivity.sendTextMessage(activity, flag,
          text.substring(0, 2000));
    }
  }
}
