package com.pellario.neon.ui.activities;

import com.pellario.neon.bali_2;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

import java.util.List;

final class GroupListSizeLoader extends BackgroundTask {
    final GroupConversationActivity activity;

    GroupListSizeLoader(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * Counts whatever member list observeMembers returns for groupUri at compute time, boxed as
     * Integer.
     */
    @Override
    protected final Object compute() throws TaskException {
        return Integer.valueOf(((List) bali_2.getImageModel().observeMembers(this.activity.groupUri).get()).size());
    }
}
