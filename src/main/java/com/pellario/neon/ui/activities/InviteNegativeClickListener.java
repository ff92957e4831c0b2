package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Cancels the invite like the back key does.
 */
final class InviteNegativeClickListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteNegativeClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
