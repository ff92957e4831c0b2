/*
 * Sends SMS invites from MainActivity, but only once the SEND_SMS permission is granted.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.PermissionUtils;

final class SmsInviteAction implements ActionCallback {
  final MainActivity activity;

  SmsInviteAction(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    // When ensurePermission returns false nothing is sent, and the rationale string and value 36
    // are passed through.
    if (PermissionUtils.ensurePermission(this.activity, "android.permission.SEND_SMS", 36, R.string.rationale_sms_invite)) {
      final InviteManager inviteManager = InviteManager.getInstance(this.activity.getApplicationContext());
      // The second argument is null here.
      inviteManager.sendSmsInvites((Context)this.activity, null);
    }
  }
}
