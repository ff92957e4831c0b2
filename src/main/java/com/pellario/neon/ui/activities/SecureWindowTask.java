/*
 * Background task that runs a permission check for the activity, only when calendar support is on
 * and canInviteListener holds true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class SecureWindowTask extends BackgroundTask2 {
    final GroupConversationActivity activity;

    SecureWindowTask(GroupConversationActivity groupConversationActivity) {
        // The byte 0 is passed to BackgroundTask2's constructor as given.
        super((byte) 0);
        this.activity = groupConversationActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (ToastUtils.isCalendarSupported()) {
            // canInviteListener must already hold a value, because it is unboxed here.
            if (this.activity.canInviteListener.get().booleanValue()) {
                PermissionUtils.check(this.activity, false);
            }
        }
    }
}
