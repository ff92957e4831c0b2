/*
 * Loads the key exchange named by a message's session id and marks the conversation protected with
 * it. execute returns false while that exchange's existence is MAYBE. Once it is settled, execute
 * applies it with no contact and returns true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

final class ThreadLoadTask implements Task {
    final ThreadUpdateListener listener;
    final Message2 message;

    ThreadLoadTask(ThreadUpdateListener listener, Message2 message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final boolean execute() throws TaskException {
        final Invitation invitation = listener.activity.dataModel.getUserKeyExchange(message.sessionId);
        if (invitation.exists == com.pellario.neon.util.TriState.MAYBE) {
            return false;
        }

        listener.activity.setProtectedChat(true, invitation, null);
        return true;
    }
}
