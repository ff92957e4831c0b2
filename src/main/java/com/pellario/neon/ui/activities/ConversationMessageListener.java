/*
 * Tracks the selected message and reacts to message events for the conversation. An update is
 * handled exactly like a receipt. A non-empty transfer id submits a transfer cancel request, and a
 * non-empty media id submits a parameter request; a message carrying both gets both.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.FileTransferCancelRequest;
import com.pellario.neon.model.Message2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.messages.MessageActionListener;

final class ConversationMessageListener implements MessageActionListener {

    final ConversationActivity activity;
    Message2 message;
    private final ConditionalTask attachTask;

    ConversationMessageListener(ConversationActivity activity) {
        this.activity = activity;
        // The task holds this listener and reads the message back through it.
        this.attachTask = new OpenAttachmentTask(this);
    }

    @Override
    public final void setMessage(Message2 message) {
        // The message must be stored before the task starts, because the task reads it from this
        // field.
        this.message = message;
        attachTask.start();
    }

    @Override
    public final void onMessageUpdated(Message2 message) {
        onMessageReceived(message);
    }

    @Override
    public final void onMessageReceived(Message2 message) {
        if (!message.transferId.isEmpty()) {
            activity.dataModel.submit(new FileTransferCancelRequest(message.transferId));
        }

        if (!message.mediaId.isEmpty()) {
            activity.dataModel.submit(com.pellario.neon.model.CallStateHolder.parameterRequest(message.mediaId));
        }
    }
}
