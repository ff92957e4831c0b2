/*
 * Runs when DelayedRequestTimer's delay expires and sends a typing notice for timer.remotePin.
 * Mode 0 submits a TypingNotification to the entity store; any other mode sends a
 * GroupConversationTypingStarted through the group service.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.GroupConversationTypingStarted;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.TypingNotification;

final class DelayedRequestTask implements Runnable {
    final DelayedRequestTimer timer;

    DelayedRequestTask(DelayedRequestTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        // Removing any other queued post of the same task keeps it to one send per run.
        timer.handler.removeCallbacks(timer.sendTask);
        if (timer.mode == 0) {
            com.pellario.neon.model.BbmdsModel bbmdsModel = timer.appContext
                    .bbmdsModel;
            String remotePin = timer.remotePin;
            ((EntityStore) bbmdsModel)
                    .submit(new TypingNotification(
                            remotePin));
        } else {
            com.pellario.neon.group.GroupService groupService = timer.appContext
                    .groupRepository;
            String remotePin = timer.remotePin;
            groupService
                    .send(new GroupConversationTypingStarted(
                            remotePin));
        }
        // Recording the send time and clearing pending lets the next schedule() call post again.
        timer.lastSentTime = System.currentTimeMillis();
        timer.pending = false;
    }
}
