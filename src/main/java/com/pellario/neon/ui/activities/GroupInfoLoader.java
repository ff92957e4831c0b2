/*
 * Background task whose value is the repository's conversation record for the activity's
 * conversationUri, fetched anew on each compute.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class GroupInfoLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    GroupInfoLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        return BbmApplication.getGroupRepository().getConversation(this.activity.conversationUri);
    }
}
