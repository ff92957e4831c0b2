/*
 * Invite callback that finishes the OpenInBbmActivity as soon as onFinished reports that the
 * invite flow ended.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteCallback;

final class FinishOnInviteCallback implements InviteCallback {

    final OpenInBbmActivity activity;

    FinishOnInviteCallback(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    public final void onFinished() {
        this.activity.finish();
    }

}
