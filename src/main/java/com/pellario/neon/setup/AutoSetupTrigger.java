/*
 * Background task that starts setup in the app-wide model only when the global bbidState reports
 * its credentials as Verified and the global setupState is NotRequested; both comparisons ignore
 * case.
 */
package com.pellario.neon.setup;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class AutoSetupTrigger extends BackgroundTask2 {
    final SetupErrorActivity activity;

    AutoSetupTrigger(SetupErrorActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        String setupState = BbmApplication.getAdsModel().getGlobal("setupState").toJson().optString("state");
        if (BbmApplication.getAdsModel().getGlobal("bbidState").toJson().optString("credentials").equalsIgnoreCase("Verified") && setupState.equalsIgnoreCase("NotRequested")) {
            // Any other combination, such as setup already requested or unverified credentials,
            // leaves the model untouched.
            BbmApplication.getAdsModel().startSetup();
        }
    }
}
