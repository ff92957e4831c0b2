/*
 * Background step for the main screen that asks for calendar permissions, but only when calendar
 * support is reported and the activity's calendar-items value is true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class CalendarSyncTask extends BackgroundTask2 {

    final MainActivity activity;

    CalendarSyncTask(MainActivity mainActivity) {
        super((byte) 0);
        this.activity = mainActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        // Both checks must pass; if either is false, no permission request is made.
        if (ToastUtils.isCalendarSupported() && ((Boolean) activity.hasCalendarItems.get()).booleanValue()) {
            PermissionUtils.requestPermissions(activity, false);
        }
    }
}
