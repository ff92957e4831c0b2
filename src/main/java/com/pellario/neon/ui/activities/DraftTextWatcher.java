/*
 * Text watcher on the message input that sends typing notices: each text change checks when typing
 * was last announced and calls startTyping only when it never was, or when more than 30 seconds
 * have passed.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class DraftTextWatcher implements TextWatcher {
    final GroupConversationActivity activity;

    DraftTextWatcher(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Without a tracker, no notice is sent.
        if (this.activity.conversationTracker != null) {
            // Re-announce typing at most every 30 seconds
            if (this.activity.conversationTracker.lastTypingSent == -1L || this.activity.conversationTracker.lastTypingSent + 30000L < System.currentTimeMillis()) {
                // -1 means never sent; with lastTypingSent at 10000 ms, a change at 40001 ms calls
                // startTyping, but one at 40000 ms does not.
                this.activity.conversationTracker.startTyping();
            }
        }
    }
}
