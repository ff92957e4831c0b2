package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Submits the entered text through openContactPicker.
 */
final class SubmitClickListener implements View.OnClickListener {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Submits the entered text.
     * @param activity The containing activity.
     */
    SubmitClickListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TeamChatSetupActivity.openContactPicker(this.activity);
    }
}
