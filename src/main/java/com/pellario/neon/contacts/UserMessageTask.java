/*
 * Waits for the URI of a one-to-one conversation. It then hands the actual send to a
 * ConversationSendCallback scheduled with ConditionalTask. The callback reads this object's
 * service, userUri and message fields, so they must stay set for as long as it runs.
 */
package com.pellario.neon.contacts;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;

final class UserMessageTask implements Runnable {

    final VoiceCommandService service;
    final com.google.common.util.concurrent.ListenableFuture conversationFuture;
    final String userUri;
    final String message;

    UserMessageTask(VoiceCommandService service, com.google.common.util.concurrent.ListenableFuture conversationFuture, String userUri, String message) {
        this.service = service;
        this.conversationFuture = conversationFuture;
        this.userUri = userUri;
        this.message = message;
    }

    public final void run() {
        try {
            String conversationUri = (String)conversationFuture.get();
            ConditionalTask.schedule(new ConversationSendCallback(this, conversationUri));
        } catch (Exception exception) {
            Logger.logException(exception, "VoiceCommand: Failed to send message to userUri=" + userUri, new Object[0]);
            // Only the failure path ends the command here; on success the scheduled callback calls
            // finishCommand once it is done.
            service.finishCommand();
        }
    }
}
