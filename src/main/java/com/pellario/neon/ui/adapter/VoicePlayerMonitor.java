package com.pellario.neon.ui.adapter;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Redraws the conversation's rows when the voice-note player changes, so each voice bubble shows
 * whether it is the one playing.
 */
final class VoicePlayerMonitor extends BackgroundTask2 {
    final MessageListAdapter2 owner;

    VoicePlayerMonitor(MessageListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    protected final void execute() throws TaskException {
        owner.getSource().get();
        owner.notifyDataSetChanged();
    }
}
