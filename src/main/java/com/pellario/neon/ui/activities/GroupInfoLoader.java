package com.pellario.neon.ui.activities;

import com.pellario.neon.bali_2;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

final class GroupInfoLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    GroupInfoLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * Fetches the conversation for the activity's conversationUri on each compute.
     */
    @Override
    protected final Object compute() throws TaskException {
        return bali_2.getImageModel().getConversation(this.activity.conversationUri);
    }
}
