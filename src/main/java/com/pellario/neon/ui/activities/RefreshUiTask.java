package com.pellario.neon.ui.activities;

import com.pellario.neon.task.BackgroundTask2;
import com.pellario.neon.task.TaskException;

final class RefreshUiTask extends BackgroundTask2 {
    final ConversationActivity activity;

    RefreshUiTask(final ConversationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void doWork() throws TaskException {
        activity.callButtonState.get();
        activity.dataModel.settings.autoPlayInterval.get();
        activity.inCall.get();
        activity.canCall.get();
        activity.dataModel.configMap.get();

        activity.invalidateOptionsMenu();
    }
}
