package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.task.BackgroundTask2;
import com.pellario.neon.task.TaskException;
import com.pellario.neon.util.ProfileUtils;

final class ConversationCheckTask extends BackgroundTask2
{
    final PrivateConversationActivity activity;

    ConversationCheckTask(PrivateConversationActivity privateConversationActivity) {
        super((byte)0);
        this.activity = privateConversationActivity;
    }
    
    @Override
    protected final void runCheck() throws TaskException {
        final com.google.a.a.o optionalValue = (com.google.a.a.o)this.activity.contactMonitor.get();
        // The conversation ends only when the monitored value passes its first check and
        // ProfileUtils reports that contact unavailable. Otherwise nothing happens.
        if (optionalValue.b() && ProfileUtils.isContactUnavailable(this.activity.model, (Contact)optionalValue.c())) {
            this.activity.endConversation();
        }
    }
}
