/*
 * Marks the current conversation read and refreshes the message list, but only when the data model
 * exists and the conversation uri is non-empty. attempt returns false otherwise and true after
 * marking.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class SendDraftTask extends ConditionalTask {
    final ConversationActivity activity;

    SendDraftTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean result = false;
        if (activity.dataModel !=  null && !TextUtils.isEmpty(activity.conversationUri)) {
            activity.dataModel.markRead(activity.conversationUri);
            // A missing adapter skips the refresh but the attempt still counts as done.
            if(activity.messageAdapter != null) {
                activity.messageAdapter.notifyDataSetChanged();
            }
            result = true;
        }

        return result;
    }
}
