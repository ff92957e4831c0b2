/*
 * Sends email invites to every address of one local contact when its action fires, by copying the
 * contact's emails into an array and handing them, with the stored context, to
 * InviteManager.sendEmailInvites.
 */
package com.pellario.neon.invite;

import android.content.Context;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.ui.activities.ActionCallback;

final class ContactsPermissionCallback implements ActionCallback {

    final Context context;
    final LocalContact group;



    ContactsPermissionCallback(Context context, LocalContact group) {
        this.context = context;
        this.group = group;
    }


    @Override
    public final void onAction() {
        InviteManager.sendEmailInvites(this.context,
                group.emails.toArray(new String[group.emails.size()]));
    }
}
