/*
 * Runs as the adapter's refreshTask. When hasNewShredMessage is set, each run starts a fresh
 * ShredCheckTask as the adapter's playbackTask and then clears the flag, so each raise of the flag
 * yields one check.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class PlaybackTask extends BackgroundTask2 {
    final MessageListAdapter2 owner;

    PlaybackTask(MessageListAdapter2 messageListAdapter2) {
        super((byte) 0);
        this.owner = messageListAdapter2;
    }

    @Override
    protected final void execute() throws TaskException {
        if (this.owner.hasNewShredMessage.get().booleanValue()) {
            this.owner.playbackTask = new ShredCheckTask(this);
            this.owner.playbackTask.execute(new Void[0]);
            this.owner.hasNewShredMessage.set(false);
        }
    }
}
