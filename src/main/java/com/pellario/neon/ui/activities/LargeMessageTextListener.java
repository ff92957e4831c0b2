/*
 * Receives the text of a large message and, once the viewer's text view exists, stores the text on
 * the activity and shows it.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.ui.messages.TextUpdateListener;

final class LargeMessageTextListener implements TextUpdateListener {
  final ConversationLargeMessageViewerActivity activity;

  LargeMessageTextListener(ConversationLargeMessageViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLargeMessage(String text, String extra) {
    // Null or empty text is ignored, so text already shown stays on screen.
    if (activity.messageView != null && !TextUtils.isEmpty(text)) {
      activity.messageText = text;
      activity.messageView.setText(activity.messageText);
    }
  }
}
