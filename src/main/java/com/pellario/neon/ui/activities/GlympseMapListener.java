/*
 * Links the user selector to the Glympse map. Picking one user shows that user's ticket and
 * centers on their location; picking all shows every user.
 */
package com.pellario.neon.ui.activities;

import com.glympse.android.api.GUser;
import com.glympse.map.lib.Map;
import com.pellario.neon.ui.UserSelectorCallback;

final class GlympseMapListener implements UserSelectorCallback {
  final GlympseViewerActivity activity;
  GlympseMapListener(final GlympseViewerActivity activity) {
    this.activity = activity;
  }

  @Override public final void onUserSelected(final GUser newSelectedUser) {
    // Both callbacks do nothing while the activity has no map.
    if (activity.map != null) {
      activity.map.showTicket(newSelectedUser, true);
      Map.setCameraMode(0);
      activity.map.centerOn(newSelectedUser.getLocation());
    }
  }

  @Override public final void onAllSelected() {
    if (activity.map != null) {
      Map.setCameraMode(2);
      activity.map.showAll(true);
    }
  }
}
