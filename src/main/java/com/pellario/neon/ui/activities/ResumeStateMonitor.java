package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * While the main screen is resumed, tells the core that the UI is visible each time the screen's
 * window gets the focus back.
 */
final class ResumeStateMonitor extends BackgroundTask2 {
    final MainActivity activity;

    ResumeStateMonitor(MainActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (activity.windowFocused.get().booleanValue()) {
            BbmApplication.getAdsModel().sendVisibleState();
        }
    }
}
