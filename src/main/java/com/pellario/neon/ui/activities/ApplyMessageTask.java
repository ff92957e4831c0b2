/*
 * Restores a conversation's saved draft into the compose area once the conversation is known to
 * exist. attempt returns false and applies nothing while existence is anything but YES. Once the
 * conversation exists it returns true, after applying any saved view time and message.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.Conversation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.TimebombState;
import com.pellario.neon.util.TriState;

final class ApplyMessageTask extends ConditionalTask {
    final ConversationActivity activity;

    ApplyMessageTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        final Conversation conversation = activity.dataModel.getConversation(activity.conversationUri);
        if (conversation.exists == TriState.YES) {
            String message = conversation.metadata.optString("message");
            int vt = conversation.metadata.optInt("viewTime", 0);
            // A missing viewTime defaults to 0 and leaves the timebomb alone. For example,
            // viewTime 10 sets ValueSet with 10.
            if (vt > 0) {
                activity.inputPanel.setTimebombState(TimebombState.ValueSet, vt);
            }
            if (!TextUtils.isEmpty(message)) {
                // Identical text is left untouched. Otherwise the field is cleared and the draft
                // appended, so the draft fully replaces what was typed.
                if (!TextUtils.equals(message, activity.messageInput.getText())) {
                    activity.messageInput.setText("");
                    activity.messageInput.append(message);
                }
            }
            return true;
        }
        return false;
    }
}
