/*
 * Click handler for the add-list button of GroupListsActivity: it logs the tap and opens the
 * new-list screen for the activity's group.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AddListClickListener implements View.OnClickListener {
    final GroupListsActivity activity;

    AddListClickListener(GroupListsActivity groupListsActivity) {
        this.activity = groupListsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger.debug("add list button onClick", GroupListsActivity.class);
        // groupUri is read when the click happens, so the screen opens for the group the activity
        // holds at that moment.
        GroupListsActivity.openNewListScreen(this.activity, this.activity.groupUri);
    }
}
