/*
 * Background task that copies the group repository's current maximum-members value into the
 * activity's maxCount. It reads the repository through the application's static accessor, not
 * through the activity's own repository field.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class LoadMemberCountTask extends BackgroundTask2 {
    final ReceivedPendingGroupInviteActivity activity;

    LoadMemberCountTask(ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        activity.maxCount = BbmApplication.getGroupRepository().getMaxMembers().getValue();
    }
}
