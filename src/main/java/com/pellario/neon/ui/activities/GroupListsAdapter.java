/*
 * Shows one cell per list of the group, built from GroupListsLoader: the list name, its item count
 * and a comment icon.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.group.GroupList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AbstractListAdapter;
import com.pellario.neon.ui.InlineImageTextView;

final class GroupListsAdapter extends AbstractListAdapter {
    final GroupListsActivity activity;

    public GroupListsAdapter(GroupListsActivity groupListsActivity) {
        super(new GroupListsLoader(groupListsActivity));
        this.activity = groupListsActivity;
    }

    @Override // com.pellario.neon.ui.AbstractListAdapter
    protected final void bindView(View view, Object obj) throws TaskException {
        // The count is the size of the observed items for this list. The comment icon is VISIBLE
        // when the list has any comment and INVISIBLE otherwise, which keeps its space in the
        // layout.
        GroupList groupList = (GroupList) obj;
        ((InlineImageTextView) view.findViewById(R.id.lists_label)).setText(groupList.name);
        ((TextView) view.findViewById(R.id.lists_number)).setText(String.valueOf(this.activity.dataService.observeListItems(groupList.uri).size()));
        ((ImageView) view.findViewById(R.id.lists_comment)).setVisibility(this.activity.dataService.observeListComments(groupList.uri).size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override // com.pellario.neon.ui.AbstractListAdapter
    protected final View createView(int i, View view, ViewGroup viewGroup) {
        // attachToRoot false leaves it to the grid to add the cell.
        return LayoutInflater.from(this.activity).inflate(R.layout.list_item_group_list, viewGroup, false);
    }
}
