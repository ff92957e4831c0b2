/*
 * Opens the contact behind a tapped row in the group's member list. It does this through a
 * ContactClickTask kept in the activity's presenter field, which holds at most one task at a time.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.ContactClickTask;
import com.pellario.neon.ui.ContactRow;

final class GroupMemberClickListener implements AdapterView.OnItemClickListener {
    final GroupParticipantDetailsActivity activity;

    GroupMemberClickListener(GroupParticipantDetailsActivity groupParticipantDetailsActivity) {
        this.activity = groupParticipantDetailsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.debug("mOnItemClickListener onItemClick", GroupParticipantDetailsActivity.class);
        // A task still running from an earlier tap is cancelled and cleared first, so only the
        // latest tap is acted on.
        if (this.activity.presenter != null && this.activity.presenter.running) {
            this.activity.presenter.cancel();
            this.activity.presenter = null;
        }
        // The row is taken from membersAdapter by position, not from the AdapterView passed in.
        this.activity.presenter = new ContactClickTask(this.activity, (ContactRow) this.activity.membersAdapter.getItem(position));
        this.activity.presenter.start();
    }
}
