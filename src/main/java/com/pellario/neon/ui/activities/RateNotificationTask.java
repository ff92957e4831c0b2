/*
 * Background check that shows the rating dialog only when the "enabled" flag of the global
 * "rateBbmNotification" entry is true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class RateNotificationTask extends BackgroundTask2 {
    final MainActivity activity;

    RateNotificationTask(MainActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // optBoolean gives false when "enabled" is missing or not a boolean, so the dialog stays
        // hidden in that case.
        boolean isNotificationRateEnabled = BbmApplication.getModels().bbmdsModel.getGlobal("rateBbmNotification").getJson().optBoolean("enabled");
        if (isNotificationRateEnabled)
            MainActivity.showRateDialog(activity);
    }
}
