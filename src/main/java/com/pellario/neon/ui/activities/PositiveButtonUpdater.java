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
        // && binds tighter than ||. The button is enabled when selectionManager.a.c_() is above
        // zero, or when search text is present in a new chat.
        boolean buttonState = this.activity.selectionManager
                .a.c_() > 0 ||
                ((Boolean) this.activity.searchInProgress.get()).booleanValue()
                        && this.activity.isNewChat;
        this.activity.toolbar.setPositiveButtonEnabled(buttonState);
    }
}
