/*
 * Negative header button handler for the add-admin screen: it logs the click and closes the
 * activity without sending any admin change.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class GroupAdminCancelListener implements View.OnClickListener {
  final GroupAdminAddActivity activity;
  GroupAdminCancelListener(final GroupAdminAddActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    Logger.info("mHeaderActionBar Negative Button Clicked",
        GroupAdminAddActivity.class);
    activity.finish();
  }
}
