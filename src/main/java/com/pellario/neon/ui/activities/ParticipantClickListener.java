/*
 * Click handler for a participant row, reading the builder's activity, contact and participant at
 * click time. A participant in the KeyExchange state that may be retried gets its invite resent.
 * Otherwise the contact's role chooses the action: open a screen for the contact, invite it as a
 * local contact, or start a PIN invite.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.util.ChatLauncher;

final class ParticipantClickListener implements View.OnClickListener {



    final ParticipantRowBuilder row;



    ParticipantClickListener(ParticipantRowBuilder participantRowBuilder)
    {
        this.row = participantRowBuilder;
    }



    @Override
    public final void onClick(final View view)
    {
        if (row.participant.state == ParticipantState.KeyExchange && ChannelHelper.canRetryKeyExchange(row.participant, row.activity.restricted))
        {
            // The invite is resent for this group's mpcUri.
            ChannelHelper.resendInvite(row.contact, row.activity.mpcUri);
        }
        else
        {
            // Roles are 1-based; the table maps each role to its action case
            switch (MpcProfileSwitchMap.participantRole[ChannelHelper.getRole(row.contact) - 1])
            {
                case 1:
                    ChatLauncher.launchAdScreen(row.activity, row.contact.uri);
                    break;

                case 2:
                    InviteManager.get(row.activity).inviteContact(ContactNames.toLocalContact(row.contact), row.activity);
                    break;

                case 3:
                    InviteManager.startPinInvite(row.activity, ContactNames.getAddress(row.contact));
                    break;

                // A role that the table maps to none of the listed cases does nothing.
                default:
                    break;
            }
        }
    }
}
