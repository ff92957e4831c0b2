/*
 * Fills one participant row of the group profile screen and attaches it, run as a Runnable. It
 * inflates list_item_mpc_participant unattached and sets the avatar, display name and status line.
 * It then chooses between the retry icon and the action icon and hooks a ParticipantClickListener
 * to the row. Only then does it add the row to the activity's participantsContainer, and the
 * builder itself is the state the click listener reads later.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.ui.ParticipantRole;

/**
 * Builds one participant row and appends it to participantsContainer. It does nothing when
 * contact or participant is null.
 */
final class ParticipantRowBuilder implements Runnable {



    public ParticipantRowBuilder(final ViewMpcProfileActivity mpcProfileActivity, final Contact contact, final Participant participant, final AdCreativeData avatar)
    {
        this.activity = mpcProfileActivity;
        this.contact = contact;
        this.participant = participant;
        this.avatar = avatar;
    }



    Contact contact;
    final ViewMpcProfileActivity activity;
    private AdCreativeData avatar;
    Participant participant;



    @Override
    public final void run()
    {
        if (contact != null && participant != null)
        {
            // With attachToRoot false, participantsContainer supplies the layout params, and the
            // row is added only at the end with addView.
            final View participantView = activity.getLayoutInflater().inflate(R.layout.list_item_mpc_participant, activity.participantsContainer, false);

            final AvatarView avatarView = (AvatarView) participantView.findViewById(R.id.member_photo);

            final TextView memberNameView = (TextView) participantView.findViewById(R.id.member_username);

            final TextView statusView = (TextView) participantView.findViewById(R.id.member_status);

            final ImageView actionView = (ImageView) participantView.findViewById(R.id.add_as_contact);
            final ImageView retryView = (ImageView) participantView.findViewById(R.id.retry_key_exchange);


            // The role is read once here and is used only to choose the action icon's visibility.
            final int role = ChannelHelper.getRole(contact);

            // avatar is supplied by the caller and is used only here.
            avatarView.setContent(avatar);

            memberNameView.setText(ContactNames.getDisplayName(contact));



            final Invitation invitation = ChannelHelper.getInvitation(participant);
            // The status line shows only for KeyExchange or Restricted; every other state hides it
            // with GONE, so it takes no space.
            if (participant.state == ParticipantState.KeyExchange || participant.state == ParticipantState.Restricted)
            {
                statusView.setText(ChannelHelper.getStatusText(participant, invitation));
                statusView.setVisibility(View.VISIBLE);
            }
            else
            {
                statusView.setVisibility(View.GONE);
            }



            int actionVisibility;
            // Retry takes precedence over the action icon: a KeyExchange participant whose
            // invitation canRetryKeyExchange accepts shows only the retry icon. For example, a
            // NON_CONTACT in that state still gets no action icon.
            if (participant.state == ParticipantState.KeyExchange && ChannelHelper.canRetryKeyExchange(invitation))
            {
                actionVisibility = View.GONE;
                retryView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Otherwise the action icon shows only for NON_CONTACT, and retry stays hidden.
                actionVisibility = (role == ParticipantRole.NON_CONTACT)
                    ? View.VISIBLE
                    : View.GONE;
                retryView.setVisibility(View.GONE);
            }

            actionView.setVisibility(actionVisibility);

            // The listener reads this builder's fields when clicked. contact and participant are
            // not final, so a later change alters what the click does.
            participantView.setOnClickListener(new ParticipantClickListener(this));

            activity.participantsContainer.addView(participantView);
        }
    }
}
