/*
 * Toggles a member's selection when a row is tapped. The row's activated state flips, the member
 * URI is added to or removed from the selection, and the toolbar is refreshed.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.group.GroupMember;

final class GroupAdminItemClickListener implements AdapterView.OnItemClickListener {
  final GroupAdminAddActivity activity;
  GroupAdminItemClickListener(final GroupAdminAddActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {
    final GroupMember member = (GroupMember) activity.memberList.getItemAtPosition(position);
    // The row's activated flag decides the new state, so it must stay in step with selectedUris;
    // bindView restores it from that set on recycled rows.
    final boolean selected = !itemView.isActivated();
    itemView.setActivated(selected);
    if (selected) {
      activity.selectedUris.add(member.uri);
    } else {
      activity.selectedUris.remove(member.uri);
    }
    GroupAdminAddActivity.updateToolbar(activity);
  }
}
