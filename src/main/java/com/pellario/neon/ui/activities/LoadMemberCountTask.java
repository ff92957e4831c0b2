package com.pellario.neon.ui.activities;

import com.pellario.neon.Bali;
import com.pellario.neon.task.BackgroundTask2;
import com.pellario.neon.task.TaskException;

final class LoadMemberCountTask extends BackgroundTask2 {
    final ReceivedPendingGroupInviteActivity activity;

    LoadMemberCountTask(ReceivedPendingGroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void update() throws TaskException {
        // The cast throws ClassCastException if the limits value is not an Integer.
        activity.maxCount = (Integer) Bali.getImageModel().getLimits().getValue();
    }
}
