/*
 * Opens the edit screen for a tapped group list entry, passing its itemUri; taps on archived
 * entries do nothing.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.group.GroupChatInfo;

final class GroupListItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListItemsActivity activity;

    GroupListItemClickListener(GroupListItemsActivity groupListItemsActivity) {
        this.activity = groupListItemsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast assumes that every item in this adapter is a GroupChatInfo.
        GroupChatInfo groupChatInfo = (GroupChatInfo) adapterView.getItemAtPosition(position);
        // Archived items cannot be edited
        if (groupChatInfo.archived) {
            return;
        }
        this.activity.openEditItemScreen(groupChatInfo.itemUri);
    }
}
