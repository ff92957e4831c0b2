/*
 * Restores a saved draft and its timebomb setting into a private conversation from the
 * conversation's metadata. attempt returns true only when the model reports that the conversation
 * exists (YES). Otherwise it touches nothing and returns false.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.TimebombState;
import com.pellario.neon.util.TriState;

final class DraftLoadTask extends ConditionalTask
{
    final PrivateConversationActivity activity;

    DraftLoadTask(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    protected final boolean attempt() throws TaskException {
        boolean loaded = false;
        final Conversation conversation = this.activity.model.getConversation(this.activity.conversationUri);
        if (conversation.exists == TriState.YES) {
            final String optString = conversation.metadata.optString("message");
            final int optInt = conversation.metadata.optInt("viewTime", 0);
            // A viewTime above 0 restores the timebomb value on the input panel. The default of 0
            // leaves the panel's timebomb state as it is.
            if (optInt > 0) {
                this.activity.inputPanel.setTimebombState(TimebombState.ValueSet, optInt);
            }
            // The draft replaces the input only when it is non-empty and differs from the current
            // text, so an identical draft is not set again.
            if (!TextUtils.isEmpty((CharSequence)optString) && !TextUtils.equals((CharSequence)optString, this.activity.messageInput.getText())) {
                this.activity.messageInput.setText((CharSequence)"");
                this.activity.messageInput.append((CharSequence)optString);
            }
            loaded = true;
        }
        return loaded;
    }
}
