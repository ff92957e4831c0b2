/*
 * Positive header button handler for the add-admin screen. It sends one add-admin request for each
 * selected member URI in the activity's group, then closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

final class GroupAdminConfirmListener implements View.OnClickListener {
  final GroupAdminAddActivity activity;
  GroupAdminConfirmListener(final GroupAdminAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    Logger.info("mHeaderActionBar Positive Button Clicked",
        GroupAdminAddActivity.class);
    // An empty selection sends no request and only finishes the activity.
    for (final String memberUri : activity.selectedUris) {
      ((GroupService) activity.dataStore)
          .send(GroupDefaults.addAdmin(memberUri, activity.groupUri));
    }
    activity.finish();
  }
}
