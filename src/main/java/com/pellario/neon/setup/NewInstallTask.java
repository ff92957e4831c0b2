/*
 * Background task, created by SetupController, that clears the new_install flag and stores
 * whats_new_version 7. It writes only once settings are ready and setup has reached STATE_MAIN_UI.
 */
package com.pellario.neon.setup;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class NewInstallTask extends BackgroundTask2 {
    final SetupController controller;

    NewInstallTask(SetupController controller) {
        this.controller = controller;
    }

    @Override
    protected final void execute() throws TaskException {
        if (BbmApplication.getSettings().isReady()) {
            SetupStateHolder setupState = this.controller.context.getSetupManager().activeScreenSource.get();
            if (SetupState.STATE_MAIN_UI == setupState.state) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.controller.context.getApplicationContext()).edit();
                edit.putBoolean("new_install", false);
                // 7 is the same number WhatsNewClickListener stores, so both paths leave the same
                // version saved.
                edit.putInt("whats_new_version", 7);
                edit.apply();
            }
        }
    }
}
