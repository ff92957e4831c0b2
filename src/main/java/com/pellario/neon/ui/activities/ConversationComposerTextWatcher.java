/*
 * Reacts to each edit in the conversation composer. While the list is at the bottom, an edit marks
 * the conversation read. Text that changed and is not empty notifies textChangeListener, unless
 * typing is suppressed for the activity.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ConversationComposerTextWatcher implements TextWatcher {
  public final ConversationActivity activity;

  ConversationComposerTextWatcher(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onTextChanged(final CharSequence charSequence, final int i,
                                  final int i1, final int i2) {
    if (activity.isAtBottom()) {
      activity.dataModel.markRead(activity.conversationUri);
    }
    // Compares with the text from the previous call, so a callback that brings back the same
    // string notifies nobody.
    if (!TextUtils.equals(activity.lastText, charSequence
        .toString())) {
      if (!TextUtils.isEmpty(charSequence.toString())) {
        if (!ConversationActivity.isTypingSuppressed(activity)) {
          if (activity.textChangeListener != null) {
            activity.textChangeListener.notifyTextChanged();
          }
        }
      }
    }
    // Stored on every call, even for empty text, so the next comparison sees it.
    activity.lastText = charSequence.toString();
  }

  @Override
  public final void beforeTextChanged(final CharSequence charSequence, final int i,
                                      final int i1, final int i2) {
  }

  @Override
  public final void afterTextChanged(final Editable editable) {
  }
}
