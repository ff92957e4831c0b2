/*
 * Wires an action callback to InviteManager.inviteContacts, which is started from MainActivity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class InviteContactsAction implements ActionCallback {
  final MainActivity activity;

  InviteContactsAction(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    InviteManager.inviteContacts(this.activity);
  }
}
