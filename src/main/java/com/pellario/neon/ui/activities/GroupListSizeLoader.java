/*
 * Background task whose value is the number of members in the activity's group, boxed as an
 * Integer.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class GroupListSizeLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    GroupListSizeLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        // The member list is read without a pending check, so the count covers whatever it holds
        // at compute time.
        return Integer.valueOf(((List) BbmApplication.getGroupRepository().observeMembers(this.activity.groupUri).get()).size());
    }
}
