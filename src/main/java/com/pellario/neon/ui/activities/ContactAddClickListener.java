package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.chatformat.ContactNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Tries three sources in order and acts only on the first whose isPresent() holds: presenceState, then
 * secureState, then contactState. Each branch returns, so at most one action runs per click.
 */
final class ContactAddClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("mPhoneContactAddButton on Click", getClass(), new Object[0]);
        Optional inviteOpt = (Optional) activity.presenceState.get();
        if (inviteOpt.isPresent()) {
            final ContactInvite invite = (ContactInvite) inviteOpt.get();
            // An invite with no security question is accepted at once by posting its id. Otherwise
            // ReceivedPendingInviteActivity opens with pending_contact_id.
            if (TextUtils.isEmpty(invite.securityQuestion)) {
                activity.dataModel.submit(CallStateHolder.contactInvitationAccept(invite.id));
                Logger.log("accept received invite", getClass(), new Object[0]);
            } else {
                Intent intent = new Intent(activity, ReceivedPendingInviteActivity.class);
                intent.putExtra("pending_contact_id", invite.id);
                activity.startActivity(intent);
                Logger.log("open pending invite", getClass(), new Object[0]);
            }
            return;
        }

        Optional localOpt = (Optional) activity.secureState.get();
        if (localOpt.isPresent()) {
            final LocalContact localContact = (LocalContact) localOpt.get();
            InviteManager.getInstance(activity)
                    .inviteContact(localContact, activity);
            Logger.log("send a LocalContact invite", getClass(), new Object[0]);
            return;
        }
        Optional contactOpt = (Optional) activity.contactState.get();
        if (contactOpt.isPresent()) {
            final InviteManager invites = InviteManager.getInstance(activity);
            final Contact contact = (Contact) contactOpt.get();
            // When isInviteRestricted is true no invite is sent, but the log line below runs either
            // way.
            if (!InviteManager.isInviteRestricted(activity)) {
                List<String> uris = new ArrayList<>();
                // The invite goes to a one-element URI list with the default invite message and
                // the contact's display key.
                uris.add(contact.uri);
                invites.sendInvite(invites.context.getResources().getString(R.string.invite_message_default), uris,
                        ContactNames.getDisplayName(contact));
            }
            Logger.log("send a 1to1 user invite", getClass(), new Object[0]);
            return;
        }
    }

    final ConversationActivity activity;

    ContactAddClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
