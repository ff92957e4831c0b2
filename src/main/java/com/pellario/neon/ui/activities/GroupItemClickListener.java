/*
 * Handles taps on SelectGroupActivity's group list by editing its selectedGroupUris. When
 * multiSelect is set, a tap adds the group and returns the selection at once through
 * returnSelectedGroups. When it is clear, the tap toggles the group and the row highlight, then
 * refreshes the toolbar title and confirm button.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.R;
import com.pellario.neon.group.Group;

import java.text.MessageFormat;

final class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    GroupItemClickListener(SelectGroupActivity activity, boolean multipleChoice) {
        this.activity = activity;
        this.multiSelect = multipleChoice;
    }

    // Implements interface android.widget.AdapterView.OnItemClickListener:
    @Override
    public final void onItemClick(final AdapterView<?> parent,final View view,
            final int position, final long id) {
        final Group group = (Group) this.activity.groupAdapter.getItem(position);
        if (this.multiSelect) {
            this.activity.selectedGroupUris.add(group.uri);
            SelectGroupActivity.returnSelectedGroups(this.activity);
        } else {
            // Toggle the selection.
            final boolean checked = (view.isActivated() == false);
            view.setActivated(checked);
            if (checked) {
                // Add this item's uri to the selection
                this.activity.selectedGroupUris.add(group.uri);
            } else {
                // Remove this item's uri from the selection
                this.activity.selectedGroupUris.remove(group.uri);
            }
            // MessageFormat puts the selection count into the title string. The confirm button is
            // enabled only while at least one group is selected, so both track each toggle.
            this.activity.toolbar.setTitle(MessageFormat.format(
                    this.activity.getResources().getString(R.string.select_group_activity_title),
                    this.activity.selectedGroupUris.size()));
            this.activity.toolbar.setPositiveButtonEnabled(!this.activity.selectedGroupUris
                    .isEmpty());
        }
    }

    private final boolean multiSelect;
    private final SelectGroupActivity activity;
}
