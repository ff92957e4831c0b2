/*
 * Wires an action callback that starts the invite activity with request value 1000 and the current
 * user's URI.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class InviteSecondaryAction implements ActionCallback {
  final MainActivity activity;

  InviteSecondaryAction(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    InviteManager.startInviteActivity(this.activity, 1000, BbmApplication.getAdsModel().getUserUri());
  }
}
