package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Enables the send button while there is a PIN to invite and the category and security inputs
 * are valid.
 */
final class InviteStateUpdater extends BackgroundTask2 {
    final InviteActivity activity;

    InviteStateUpdater(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (activity.toolbar == null) {
            return;
        }
        boolean hasPins = InviteActivity.pendingTags != null && !InviteActivity.pendingTags.isEmpty();
        activity.toolbar.setPositiveButtonEnabled(hasPins && activity.isCategoryValid() && activity.isSecurityInputValid());
    }
}
