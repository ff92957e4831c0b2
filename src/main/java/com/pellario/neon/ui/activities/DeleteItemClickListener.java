/*
 * Sends a delete request for one item of the activity's current list when the row's delete control
 * is clicked.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

final class DeleteItemClickListener implements View.OnClickListener {
    final GroupItemsAdapter adapter;
    final GroupChatInfo item;

    DeleteItemClickListener(GroupItemsAdapter groupItemsAdapter, GroupChatInfo groupChatInfo) {
        this.adapter = groupItemsAdapter;
        this.item = groupChatInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // After logging, the request carries the item's archived flag as its remove-deleted-item
        // option.
        Logger.debug("delete Clicked", GroupListItemsActivity.class);
        ((GroupService) this.adapter.activity.dataService).send(GroupDefaults.deleteItem(this.adapter.activity.listUri, this.item.itemUri).withRemoveDeletedItem(this.item.archived));
    }
}
