package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class TeamChatSetupConfirmListener implements View.OnClickListener {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Toolbar positive button click listener; disables the button once clicked.
     * @param activity The containing activity.
     */
    TeamChatSetupConfirmListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.userAction("mButtonToolbar PositiveButton Clicked", TeamChatSetupActivity.class);
        // New chats and existing chats take different paths.
        if (this.activity.isNewChat) {
            TeamChatSetupActivity.startChat(this.activity);
        } else {
            TeamChatSetupActivity.inviteMembers(
                    this.activity);
        }
        // Disabled after either path so a second tap cannot run it again.
        view.setEnabled(false);
    }
}
