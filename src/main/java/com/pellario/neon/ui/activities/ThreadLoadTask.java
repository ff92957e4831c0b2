package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

final class ThreadLoadTask implements Task {
    final ThreadUpdateListener listener;
    final Message2 message;

    ThreadLoadTask(ThreadUpdateListener listener, Message2 message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final boolean execute() throws TaskException {
        final Invitation invitation = ProfileUtils.findSession(message.sessionId);
        if (invitation.status == com.pellario.neon.util.TriState.MAYBE) {
            return false;
        }

        listener.activity.updateProtectedSession(true, invitation);
        return true;
    }
}
