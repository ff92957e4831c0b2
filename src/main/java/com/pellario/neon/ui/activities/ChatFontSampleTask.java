/*
 * A background task that binds one given message item to one given text message holder whenever it
 * runs, for the chat font settings screen.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.ui.messages.TextMessageHolder;

final class ChatFontSampleTask extends BackgroundTask2 {
    final ChatFontSettingsActivity activity;
    final MessageItem message;
    final TextMessageHolder holder;

    ChatFontSampleTask(ChatFontSettingsActivity chatFontSettingsActivity, TextMessageHolder textMessageHolder, MessageItem messageItem) {
        super((byte) 0);
        this.activity = chatFontSettingsActivity;
        this.holder = textMessageHolder;
        this.message = messageItem;
    }

    @Override
    protected final void execute() throws TaskException {
        // The same item is set again on every run, so each time the task executes the holder is
        // rebound to it, with no change to which message it holds.
        this.holder.setMessage(this.message);
    }
}
