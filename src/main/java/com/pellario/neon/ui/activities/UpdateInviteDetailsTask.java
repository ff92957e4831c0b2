/*
 * Fills the pending contact invite screen. It loads the invite by the activity's pendingContactId
 * and finishes the activity when the invite does not exist. It marks the invite read if it is not
 * yet recorded, then loads the sending user and writes the avatar, name, PIN, message and date
 * into the activity's views.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

final class UpdateInviteDetailsTask extends BackgroundTask2 {
    final ReceivedPendingInviteActivity activity;

    UpdateInviteDetailsTask(ReceivedPendingInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // A NO state finishes the activity and execution stops before the views below are
        // filled.
        ContactInvite invite = activity.repository.getPendingContact(activity.pendingContactId);
        if (invite.exists == TriState.NO) {
            activity.finish();
            return;
        }

        // Only an invite whose isRecorded flag is false is marked read, and this happens before
        // any view is filled.
        if (!invite.isRecorded) {
            ReceivedPendingInviteActivity.markAsRead(activity);
        }

        // The contact comes from the invite's userUri and supplies the avatar, display name and
        // PIN shown below.
        Contact contact = activity.repository.getUser(invite.userUri);

        activity.avatarView.setContent(contact);
        activity.nameView.setText(ContactNames.getDisplayName(contact));
        // The PIN line is the contact's customPin inserted into the received_pending_invite_pin
        // format string.
        activity.pinView.setText(String.format(activity.getResources().getString(R.string.received_pending_invite_pin), contact.customPin));

        // The message and date are formatted with the application context rather than the
        // activity.
        activity.messageView.setText(InviteManager.describe(activity.getApplicationContext(), invite));
        activity.dateView.setText(TimeFormatter.format(activity.getApplicationContext(), invite.timestamp));
    }
}
