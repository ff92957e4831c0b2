/*
 * Opens GroupListItemsActivity for the tapped list, passing the group uri and the list's uri and
 * name as extras.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupList;

final class GroupListClickListener implements AdapterView.OnItemClickListener {
    final GroupListsActivity activity;

    GroupListClickListener(GroupListsActivity groupListsActivity) {
        this.activity = groupListsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.debug("listgridview onItemClick", GroupListsActivity.class);
        // position indexes the activity's listAdapter, which must back the grid so that the tapped
        // row and the GroupList match.
        GroupList groupList = (GroupList) this.activity.listAdapter.getItem(position);
        Intent intent = new Intent(this.activity, GroupListItemsActivity.class);
        // The extra keys groupUri, listUri and listName are the names the opened screen must read
        // back.
        intent.putExtra("groupUri", this.activity.groupUri);
        intent.putExtra("listUri", groupList.uri);
        intent.putExtra("listName", groupList.name);
        this.activity.startActivity(intent);
    }
}
