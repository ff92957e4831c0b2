/*
 * Lazily builds the list of members who can still be made admins. It reads the group's members
 * from the data store and keeps copies of those who are not admins.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.chatformat.LazyList;

import java.util.ArrayList;
import java.util.List;

final class GroupMemberLoadTask extends LazyList<GroupMember> {
  final GroupAdminAddActivity activity;
  GroupMemberLoadTask(final GroupAdminAddActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final List<GroupMember> compute() {
    List<GroupMember> members = new ArrayList<GroupMember>();
    final TaskResult<GroupMember> newResult = activity.dataStore.observeMembers(
        activity.groupUri);
    // On error an empty list is returned, so the screen shows no candidates instead of failing.
    if (newResult.hasError()) {
      members = new ArrayList<GroupMember>();
    } else {
      for (final GroupMember m : newResult.getValue()) {
        if (!m.isAdmin) {
          // Each kept member is a new GroupMember built from the store's object, so the list holds
          // its own instances.
          members.add(new GroupMember(m));
        }
      }
    }
    return members;
  }
}
