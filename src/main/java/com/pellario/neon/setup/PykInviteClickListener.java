/*
 * Button handler on the pyk invite screen. It saves has_shown_pyk_invite as true with a
 * synchronous commit, then finishes that setup step.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.BbmApplication;

final class PykInviteClickListener implements View.OnClickListener {
    final PykInviteFriendsActivity activity;

    PykInviteClickListener(PykInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmApplication.getDefaultPreferences().edit().putBoolean("has_shown_pyk_invite", true).commit();
        this.activity.finishStep();
    }
}
