/*
 * Decides on startup whether the main screen shows its startup dialog. It reads the interstitial
 * flag, exits while setup is pending or no user URI is known, then checks the current user's
 * contact.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class MainInterstitialTask extends BackgroundTask2 {

    final MainActivity activity;

    MainInterstitialTask(final MainActivity mainActivity) {
        super((byte) 0);
        this.activity = mainActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        // The flag is read before the early returns but only used in the final check.
        boolean isInterstitialFlagEnabled = BbmApplication.getModels().bbmdsModel.interstitialEnabled.get().booleanValue();
        if (BbmApplication.getInstance().isSetupPending()) {
            return;
        }
        String contactId = BbmApplication.getAdsModel().getUserUri();
        if (contactId.equals("")) {
            return;
        }
        Contact contact = BbmApplication.getAdsModel().getUser(contactId);
        // All three must hold: the contact exists as YES (MAYBE and NO both skip), the flag is on,
        // and ProfileUtils.needsInterstitial agrees.
        if (contact.exists == TriState.YES && isInterstitialFlagEnabled && ProfileUtils.needsInterstitial(contact)) {
            MainActivity.showStartupDialog(activity);
        }
    }
}
