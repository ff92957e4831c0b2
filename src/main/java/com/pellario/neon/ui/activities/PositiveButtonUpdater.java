package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class PositiveButtonUpdater extends BackgroundTask2 {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * The update positive button enabled state task.
     * @param activity The containing activity.
     */
    PositiveButtonUpdater(TeamChatSetupActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // && binds tighter than ||. The button is enabled when selectionManager.itemList holds
        // a member, or when search text is present in a new chat.
        boolean buttonState = this.activity.selectionManager
                .itemList.size() > 0 ||
                this.activity.searchInProgress.get().booleanValue()
                        && this.activity.isNewChat;
        this.activity.toolbar.setPositiveButtonEnabled(buttonState);
    }
}
