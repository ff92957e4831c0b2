/*
 * Sends email invites to every address of one local contact when its action fires, through the
 * static InviteManager.sendEmailInvites with the stored activity as the context. The emails are
 * copied into an array sized to the list.
 */
package com.pellario.neon.invite;

import android.app.Activity;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.ui.activities.ActionCallback;

final class GroupPermissionCallback implements ActionCallback {

    final InviteManager manager;
    final Activity activity;
    final LocalContact group;



    GroupPermissionCallback(InviteManager inviteManager, Activity activity, LocalContact group) {
        this.manager = inviteManager;
        this.activity = activity;
        this.group = group;
    }


    @Override
    public final void onAction() {
        InviteManager.sendEmailInvites(this.activity,
                group.emails.toArray(new String[group.emails.size()]));
    }

}
