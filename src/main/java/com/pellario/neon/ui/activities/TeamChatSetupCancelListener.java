package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

/**
 * Toolbar negative button. It closes the setup screen with no further action.
 */
final class TeamChatSetupCancelListener implements View.OnClickListener {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Toolbar negative button click listener; finishes the activity.
     * @param activity The containing activity.
     */
    TeamChatSetupCancelListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Logged before finish so the action is recorded even as the screen closes.
        Logger.userAction("mButtonToolbar NegativeButton Clicked", TeamChatSetupActivity.class);
        this.activity.finish();
    }
}
