/*
 * Sends SMS invites to all phone numbers of one local contact when its action fires. It uses the
 * InviteManager instance fetched with the application context, but passes the callback's own
 * context for sending; no permission is checked here.
 */
package com.pellario.neon.invite;

import android.content.Context;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.ui.activities.ActionCallback;

final class SmsInviteCallback implements ActionCallback {

    final Context context;
    final LocalContact group;



    SmsInviteCallback(Context context, LocalContact group) {
        this.context = context;
        this.group = group;
    }


    @Override
    public final void onAction() {
        InviteManager.getInstance(this.context.getApplicationContext())
                .sendSmsInvites(this.context, group.phoneNumbers);
    }
}
