/*
 * Sends SMS invites to one local contact's phone numbers, but only once the SEND_SMS permission is
 * held.
 */
package com.pellario.neon.invite;

import android.app.Activity;

import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.PermissionUtils;

final class SmsPermissionCallback implements ActionCallback {

    final InviteManager manager;
    final Activity activity;
    final LocalContact group;



    SmsPermissionCallback(InviteManager inviteManager, Activity activity, LocalContact group) {
        this.manager = inviteManager;
        this.activity = activity;
        this.group = group;
    }


    @Override
    public final void onAction() {
        // ensurePermission is given request code 36 and the SMS invite rationale string. When it
        // returns false, nothing is sent from this call.
        if (PermissionUtils.ensurePermission(this.activity, "android.permission.SEND_SMS",
                36, R.string.rationale_sms_invite)) {
            this.manager.sendSmsInvites(this.activity, this.group.phoneNumbers);
        }
    }
}
