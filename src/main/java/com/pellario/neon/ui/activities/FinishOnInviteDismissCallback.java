/*
 * Invite callback that finishes the OpenInBbmActivity as soon as onFinished reports that the
 * invite flow ended.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteCallback;

final class FinishOnInviteDismissCallback implements InviteCallback {

    final OpenInBbmActivity activity;

    FinishOnInviteDismissCallback(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    public final void onFinished() {
        this.activity.finish();
    }

}
