/*
 * Background task whose computed value is the title of the chat item held by the activity's
 * groupInfoListener at compute time.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ChatTitleLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    ChatTitleLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        return this.activity.groupInfoListener.get().title;
    }
}
