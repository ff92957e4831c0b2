/*
 * Mirrors whether the search action view is expanded in the activity's visible flag. Expanding
 * sets the flag and calls updateStartChatByPin; collapsing clears it and hides the start-chat
 * container.
 */
package com.pellario.neon.ui.activities;

import android.view.MenuItem;
import android.view.View;

final class StartChatMenuListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {
    final StartChatActivity activity;

    StartChatMenuListener(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        this.activity.visible = true;
        StartChatActivity.updateStartChatByPin(this.activity);
        // Returning true from both methods lets the expand or collapse go ahead.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        this.activity.visible = false;
        this.activity.startChatContainer.setVisibility(View.GONE);
        return true;
    }
}
