/*
 * Item click listener that toggles a member row's selection in GroupSelectNewAdminActivity. It
 * keeps the activity's members collection, the toolbar's positive button and the title in step
 * with each row's activated state.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.R;

final class SelectAdminItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final GroupSelectNewAdminActivity activity;

    SelectAdminItemClickListener(GroupSelectNewAdminActivity groupselectnewadminactivity) {
        this.activity = groupselectnewadminactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The row's activated state marks the selection. It flips first, and the member at that
        // position is then added or removed to match.
        view.setActivated(!view.isActivated());
        if (view.isActivated()) {
            this.activity.members.add((com.pellario.neon.group.GroupMember) this.activity.memberAdapter.getItem(position));
        }
        else {
            this.activity.members.remove(this.activity.memberAdapter.getItem(position));
        }
        // The positive button is enabled only while at least one member is chosen. With 2 chosen,
        // the selection title string is formatted with 2; with 0 the plain title returns.
        this.activity.toolbar.setPositiveButtonEnabled(this.activity.members.size() > 0 );
        String title;
        if (this.activity.members.size() > 0) {
            title = String.format(this.activity.getResources().getString(R.string.activity_select_new_admin_title_selection), Integer.valueOf(this.activity.members.size()));
        }
        else
            title = this.activity.getResources().getString(R.string.activity_select_new_admin_title);
        this.activity.toolbar.setTitle(title);
    }
}
