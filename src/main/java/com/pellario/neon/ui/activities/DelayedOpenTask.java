/*
 * Runnable that stops waiting for an invite result and joins the invite for the stored contact id
 * without a phrase.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;

final class DelayedOpenTask implements Runnable {

    final OpenInBbmActivity activity;

    final String contactId;

    DelayedOpenTask(OpenInBbmActivity paramOpenInBbmActivity, String paramString) {
        this.activity = paramOpenInBbmActivity;
        this.contactId = paramString;
    }

    public final void run() {
        // Skipped when the activity is finishing or inviteListener is already null, for example
        // after ListAddEventListener handled the result and cleared it.
        if (!this.activity.isFinishing() && this.activity.inviteListener != null) {
            BbmApplication.getAdsModel().protocol.removeListener(this.activity.inviteListener);
            OpenInBbmActivity.clearInviteListener(this.activity);
            OpenInBbmActivity.joinInviteWithoutPhrase(this.activity, this.contactId);
        }
    }
}
