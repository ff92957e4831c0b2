/*
 * Wires an action callback to InviteManager.inviteDirect, which is started from MainActivity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class InviteDirectAction implements ActionCallback {
  final MainActivity activity;

  InviteDirectAction(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    InviteManager.inviteDirect(this.activity);
  }
}
