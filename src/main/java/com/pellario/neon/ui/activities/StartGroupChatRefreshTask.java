package com.pellario.neon.ui.activities;

import com.pellario.neon.BaliApplication;
import com.pellario.neon.observable.Monitor;
import com.pellario.neon.observable.MonitorException;

/**
 * Reloads the group size limits and switches between the contact list and the empty view.
 */
final class StartGroupChatRefreshTask extends Monitor {
  final StartGroupChatActivity activity;

  StartGroupChatRefreshTask(final StartGroupChatActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void loadData() throws MonitorException  {
    // Both limits are read as Integer; GroupLimitCheckListener compares against them.
    this.activity.maxGroupMembers = ((Integer)BaliApplication.getImageModel().getMaxGroupMembers().get()).intValue();
    activity.groupSizeLimit = ((Integer)BaliApplication.getImageModel().getGroupLimit().get()).intValue();
    // With no contacts the list is hidden and the empty placeholder shown instead.
    if (activity.contactsSource.getItems().size() > 0) {
      activity.targetList.setVisibility(0);
      activity.noContactsView.setVisibility(8);
    } else {
      activity.noContactsView.setVisibility(0);
      activity.targetList.setVisibility(8);
    }
    StartGroupChatActivity.applyContactsOption(this.activity, BaliApplication.getAdsModel().getContactsOption());
  }
}
