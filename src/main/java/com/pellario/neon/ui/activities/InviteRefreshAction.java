/*
 * Wires an action callback to InviteManager.inviteRefresh, which is started from MainActivity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class InviteRefreshAction implements ActionCallback {
  final MainActivity activity;

  InviteRefreshAction(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    // Called with the application context before the static refresh; the returned instance is not
    // kept.
    InviteManager.getInstance(this.activity.getApplicationContext());
    InviteManager.inviteRefresh(this.activity);
  }
}
