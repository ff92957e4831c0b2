/*
 * Reads call-button, auto-play, in-call, can-call and metadata-setting state in the background,
 * discarding every value. Then it invalidates the options menu so the menu is rebuilt after these
 * reads.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class RefreshUiTask extends BackgroundTask2 {
    final ConversationActivity activity;

    RefreshUiTask(final ConversationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        activity.callButtonState.get();
        activity.dataModel.getGlobal("autoPlayInterval");
        activity.inCall.get();
        activity.canCall.get();
        activity.dataModel.metadataSetting.get();

        activity.invalidateOptionsMenu();
    }
}
