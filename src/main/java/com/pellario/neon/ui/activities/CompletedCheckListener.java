/*
 * Sends a status edit for one list item when its checkbox is clicked, through the activity's data
 * service cast to GroupService.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CheckBox;

import com.pellario.neon.Logger;
import com.pellario.neon.group.EditedListItemStatus;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

final class CompletedCheckListener implements View.OnClickListener {
    final GroupItemsAdapter adapter;
    final CheckBox checkBox;
    final GroupChatInfo item;

    CompletedCheckListener(GroupItemsAdapter groupItemsAdapter, CheckBox checkBox, GroupChatInfo groupChatInfo) {
        this.adapter = groupItemsAdapter;
        this.checkBox = checkBox;
        this.item = groupChatInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger.debug("checkboxView Clicked", GroupListItemsActivity.class);
        // A CheckBox toggles itself before it calls its OnClickListener, so isChecked is already
        // the new state. Ticking sends Completed and unticking sends Pending, each for this item
        // in the activity's current list.
        if (this.checkBox.isChecked()) {
            ((GroupService) this.adapter.activity.dataService).send(GroupDefaults.editItem(this.adapter.activity.listUri, this.item.itemUri).withStatus(EditedListItemStatus.Completed));
        } else {
            ((GroupService) this.adapter.activity.dataService).send(GroupDefaults.editItem(this.adapter.activity.listUri, this.item.itemUri).withStatus(EditedListItemStatus.Pending));
        }
    }
}
