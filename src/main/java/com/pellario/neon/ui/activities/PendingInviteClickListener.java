/*
 * Click handler that opens SentPendingInviteActivity for one invite and passes its id as
 * "pending_contact_id". It reaches the activity through the ContactButtonsTask that installed it
 * after matching an outgoing invite.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.model.ContactInvite;

final class PendingInviteClickListener implements View.OnClickListener {
  public final ContactButtonsTask outer;
  public final ContactInvite contact;

  PendingInviteClickListener(final ContactButtonsTask contactButtonsTask,
                                    final ContactInvite contact) {
    outer = contactButtonsTask;
    this.contact = contact;
  }

  @Override
  public final void onClick(final View view) {
    Intent intent = new Intent(outer.activity, SentPendingInviteActivity.class);
    intent.putExtra("pending_contact_id", contact.id);
    outer.activity.startActivity(intent);
  }
}
