/*
 * Binds one row of a multi-person chat's participant list and forwards taps on it to the activity.
 * createView inflates the row and keeps its child views in fields, so it must run before bind.
 * bind resolves the participant's contact and latest key exchange invitation, then sets the
 * avatar, name, status text and one of two action icons. It also records the row position that the
 * click and long-click handlers send to the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.ui.ParticipantRole;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TriState;

import java.util.List;

final class MpcParticipantRowBinder implements View.OnClickListener, View.OnLongClickListener, ItemBinder {
    private TextView username;
    private TextView status;
    final MpcParticipantsAdapter owner;
    private AvatarView avatar;
    private ImageView addAsContact;
    private ImageView retryKeyExchange;
    private View itemView;
    /**
     * Last position passed to bind; both click handlers report this value.
     */
    private int position;

    private MpcParticipantRowBinder(MpcParticipantsAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    MpcParticipantRowBinder(MpcParticipantsAdapter owner, byte p2) {
        this(owner);
    }

    @Override
    public final void bind(Object data, int position) throws TaskException {
        Participant participant = (Participant) data;
        Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
        int role;

        // Latest key exchange with this participant's user
        TaskResult invitations = BbmApplication.getAdsModel().queryUserKeyExchanges();
        Invitation invitation = null;
        // While the key exchange query is pending, invitation stays null and the status helpers
        // get null.
        if (!invitations.isPending()) {
            for (Invitation i : (List<Invitation>) invitations.get()) {
                if (participant.userUri.equals(i.userUri)) {
                    // Keeps the invitation with the largest timestamp. With timestamps 5 and 9 for
                    // this user, 9 wins; on a tie the first one found stays.
                    if (invitation == null || invitation.timestamp < i.timestamp) {
                        invitation = i;
                    }
                }
            }
        }

        if (contact.exists == TriState.YES) {
            role = ChannelHelper.getRole(contact);

            avatar.setContent(contact);
            username.setText(ContactNames.getDisplayName(contact));

            // Status text shows only for participants in the KeyExchange or Restricted state.
            if (participant.state == ParticipantState.KeyExchange
                    || participant.state == ParticipantState.Restricted) {
                status.setText(ChannelHelper.getStatusText(participant, invitation));
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }

            // At most one action icon shows: retry takes precedence over add-as-contact.
            if (participant.state == ParticipantState.KeyExchange && ChannelHelper.canRetryKeyExchange(invitation)) {
                addAsContact.setVisibility(View.GONE);
                retryKeyExchange.setVisibility(View.VISIBLE);
            } else {
                retryKeyExchange.setVisibility(View.GONE);

                String address = ContactNames.getAddress(contact);
                // Add-as-contact appears only for non-contacts whose address InviteManager
                // accepts.
                if ((role == ParticipantRole.NON_CONTACT) && InviteManager.canInvite(address)) {
                    addAsContact.setVisibility(View.VISIBLE);
                } else {
                    addAsContact.setVisibility(View.GONE);
                }
            }
        } else {
            // A contact not known to exist gets a blank row with the default avatar and no icons,
            // since recycled views may still show old values.
            avatar.setContent(R.drawable.default_avatar);
            username.setText("");
            status.setVisibility(View.GONE);
            addAsContact.setVisibility(View.GONE);
            retryKeyExchange.setVisibility(View.GONE);
        }

        this.position = position;
        boolean activated = this.owner.isSelected(participant);
        // The activated state shows whether the adapter has this participant selected.
        itemView.setActivated(activated);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // false lets the list attach the row itself.
        View _itemView = layoutInflater.inflate(R.layout.list_item_mpc_participant, viewGroup, false);

        this.avatar = (AvatarView) _itemView.findViewById(R.id.member_photo);
        this.username = (TextView) _itemView.findViewById(R.id.member_username);
        this.status = (TextView) _itemView.findViewById(R.id.member_status);
        this.addAsContact = (ImageView) _itemView.findViewById(R.id.add_as_contact);
        this.retryKeyExchange = (ImageView) _itemView.findViewById(R.id.retry_key_exchange);
        this.itemView = _itemView;

        _itemView.setOnClickListener(this);
        _itemView.setOnLongClickListener(this);

        return _itemView;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void onClick(View v) {
        owner.activity.onParticipantClicked(position);
    }

    @Override
    public final boolean onLongClick(View v) {
        owner.activity.showActionModeFor(position);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
