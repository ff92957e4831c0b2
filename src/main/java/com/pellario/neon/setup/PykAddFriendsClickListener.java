/*
 * Button handler on the pyk add friends screen. It saves has_shown_pyk_add as true with a
 * synchronous commit, then finishes that setup step.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.BbmApplication;

final class PykAddFriendsClickListener implements View.OnClickListener {
    final PykAddFriendsActivity activity;

    PykAddFriendsClickListener(PykAddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmApplication.getDefaultPreferences().edit().putBoolean("has_shown_pyk_add", true).commit();
        this.activity.finishStep();
    }
}
