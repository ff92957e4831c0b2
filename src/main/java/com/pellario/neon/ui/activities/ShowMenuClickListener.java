/*
 * Click handler that opens the group conversation activity's menu through showMenu.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    ShowMenuClickListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showMenu();
    }
}
