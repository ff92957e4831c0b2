package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;

final class ConversationCheckTask extends BackgroundTask2
{
    final PrivateConversationActivity activity;

    ConversationCheckTask(PrivateConversationActivity privateConversationActivity) {
        super((byte)0);
        this.activity = privateConversationActivity;
    }
    
    @Override
    protected final void execute() throws TaskException {
        final com.google.common.base.Optional optionalValue = (com.google.common.base.Optional)this.activity.contactTask.get();
        // The conversation ends only when the monitored value passes its first check and
        // the model reports that contact blocked. Otherwise nothing happens.
        if (optionalValue.isPresent() && this.activity.model.getBlockedState(((Contact)optionalValue.get()).uri) == com.pellario.neon.util.TriState.YES) {
            PrivateConversationActivity.endChat(this.activity);
        }
    }
}
