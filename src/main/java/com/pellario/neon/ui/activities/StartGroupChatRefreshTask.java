/*
 * Refreshes StartGroupChatActivity from the group repository and the contact source. It stores the
 * member and group limits that GroupLimitCheckListener checks, shows either the target list or the
 * no-contacts view, and updates whether the create checkbox is hidden based on the contacts
 * option.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class StartGroupChatRefreshTask extends BackgroundTask2 {
  final StartGroupChatActivity activity;

  StartGroupChatRefreshTask(final StartGroupChatActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void execute() throws TaskException  {
    this.activity.maxGroupMembers = BbmApplication.getGroupRepository().getMaxMembers().get().intValue();
    activity.groupSizeLimit = BbmApplication.getGroupRepository().getMaxGroups().get().intValue();
    // Exactly one of the two views is visible at a time. An empty contact source shows
    // noContactsView.
    if (activity.contactsSource.getList().size() > 0) {
      activity.targetList.setVisibility(View.VISIBLE);
      activity.noContactsView.setVisibility(View.GONE);
    } else {
      activity.noContactsView.setVisibility(View.VISIBLE);
      activity.targetList.setVisibility(View.GONE);
    }
    StartGroupChatActivity.setCreateCheckboxHidden(this.activity, BbmApplication.getAdsModel().getContactsOption());
  }
}
