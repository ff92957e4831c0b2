package com.pellario.neon.invite;

import android.app.Activity;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.tasks.TaskResult;

/** Opens the invite that the user has sent to a chat participant and that still waits for an answer. */
public final class InviteHelper {

    private InviteHelper() {
    }

    /** The sent invite screen for the contact's pending invite; nothing when none is loaded. */
    public static void openInvite(Activity activity, Contact contact) {
        TaskResult<ContactInvite> invites = BbmApplication.getAdsModel().getPendingInvites();
        if (invites.isPending()) {
            return;
        }
        for (ContactInvite invite : invites.get()) {
            if (!invite.incoming && invite.userUri.equals(contact.uri)) {
                Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.SentPendingInviteActivity");
                intent.putExtra("pending_contact_id", invite.id);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
