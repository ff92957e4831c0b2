/*
 * Opens the screen that fits a PIN. The user's own PIN opens their profile and an existing contact
 * opens a chat. A user with an outstanding invite gets the pending-invite screen, and anyone else
 * gets a new PIN invite. execute returns false without acting, and without calling the callback,
 * whenever a lookup is still MAYBE or pending. On every other path it notifies the callback, if
 * one is set, and returns true.
 */
package com.pellario.neon.invite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.InviteRecord;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;
import com.pellario.neon.ui.activities.ViewProfileActivity;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.TriState;

import java.util.List;

final class OpenContactTask implements Task {

    final String contactId;
    final Activity activity;
    final String message;
    final InviteCallback callback;


    OpenContactTask(String contactId, Activity activity, String message, InviteCallback callback) {
        this.contactId = contactId;
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }


    @Override
    public final boolean execute() throws TaskException {
        boolean success = false;

        // The own-PIN check comes first, so the profile opens without any PIN lookup.
        if (contactId.equals(BbmApplication.getAdsModel().getOwnPin())) {
            activity.startActivity(new Intent(activity, ViewProfileActivity.class));
        }
        else {
            InviteRecord record = BbmApplication.getAdsModel().getPinToUser(contactId);
            switch (record.exists) {

                case MAYBE:
                    return false;

                // NO means no user is known for this PIN, so a fresh invite is started.
                case NO:
                    InviteManager.startPinInvite(activity, contactId);
                    break;

                case YES:
                    // getContactName answers, as a TriState, whether the resolved user is already
                    // a contact.
                    TriState isContact = BbmApplication.getAdsModel().getContactName(record.userId);
                    if (isContact == TriState.MAYBE) {
                        return false;
                    }
                    if (isContact == TriState.YES) {
                        // A null or empty message opens the chat plainly; otherwise the message is
                        // handed to the chat as it opens.
                        if (TextUtils.isEmpty(message)) {
                            ChatLauncher.openChat(activity, record.userId);
                        }
                        else {
                            ChatLauncher.openChat(activity, record.userId, null, null, null, null, null, message, 0);
                        }
                        break;
                    }

                    // A known user who is not yet a contact is looked for among pending invites by
                    // user URI. The first match opens the received screen when the invite is
                    // incoming, otherwise the sent screen, and passes the invite id as
                    // pending_contact_id.
                    TaskResult pendingContacts = BbmApplication.getAdsModel().queryPendingContacts();
                    if (pendingContacts.isPending()) {
                        return false;
                    }

                    for (int i = 0; i < ((List) pendingContacts.get()).size(); i++) {
                        ContactInvite contactInvite = (ContactInvite) ((List) pendingContacts.get()).get(i);
                        if (contactInvite.userUri.equals(record.userId)) {
                            Intent intent = new Intent(activity, contactInvite.incoming ?
                                    ReceivedPendingInviteActivity.class : SentPendingInviteActivity.class);
                            intent.putExtra("pending_contact_id", contactInvite.id);
                            activity.startActivity(intent);
                            success = true;
                            break;
                        }
                    }

                    // With no pending invite for this user, the task falls back to a PIN invite,
                    // as for an unknown PIN.
                    if (!success) {
                        InviteManager.startPinInvite(activity, contactId);
                    }
                    break;

                // Any other status opens nothing but still counts as done.
                default:
                    break;
            }
        }

        if (callback != null) {
            callback.onFinished();
        }

        return true;
    }
}
