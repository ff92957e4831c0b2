/*
 * Keeps the conversation's protected state in step with session events. A refresh reapplies the
 * held session, and a thread update with a non-empty session id runs a ThreadLoadTask. isActive
 * reports whether the chat is currently protected.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Message2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ProtectedSessionListener;

final class ThreadUpdateListener implements ProtectedSessionListener {
    final ConversationActivity activity;

    ThreadUpdateListener(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // A refresh keeps the current session.
        activity.setProtectedChat(true, activity.protectedSession, null);
    }

    @Override
    public final void onThreadUpdated(final Message2 message) {
        if (!message.sessionId.isEmpty()) {
            // Messages without a session id are ignored.
            ConditionalTask.run(new ThreadLoadTask(this, message));
        }
    }

    @Override
    public final boolean isActive() {
        return activity.isProtectedChat();
    }
}
