/*
 * Shows the invites screen's sections through ItemListAdapter2, which gets its rows from the
 * activity's invites list. createHeaderView and bindHeader render a section title, and
 * createItemView and bindItem render one invite. bindItem picks its text, avatar and click action
 * by what the row holds: an address-book contact with no invite, a contact invite, a group
 * invitation, or any other kind, which it reads as an ad. Each item view keeps an InviteViewHolder
 * as its tag, set when the view is created and read when it is bound.
 */
package com.pellario.neon.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter2;

/**
 * The invites screen's list: a header for each kind of invite, then its invites. Tapping an
 * invite opens it; taps closer than a second apart count once.
 */
final class InvitesAdapter extends ItemListAdapter2<InviteFilter, Object, InviteSource> {
    final InvitesActivity activity;
    /** When the last tap that counted happened, in elapsed-realtime milliseconds. */
    long lastClickTime;

    InvitesAdapter(InvitesActivity activity) {
        // Reads activity.invites at this point, so the activity must have built that list before
        // creating the adapter.
        super(activity, activity.invites, null);
        this.activity = activity;
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(activity).inflate(R.layout.list_item_invite_header, null);
    }

    @Override
    protected View createItemView(ViewGroup parent, int position) {
        // attachToRoot is false: the parent only supplies layout parameters, and the list adds the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_invite, parent, false);
        InviteViewHolder holder = new InviteViewHolder();
        holder.avatar = (com.pellario.neon.ui.AvatarView) view.findViewById(R.id.invite_avatar);
        holder.title = (TextView) view.findViewById(R.id.invite_title);
        holder.subtitle = (TextView) view.findViewById(R.id.invite_subtitle);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindHeader(View view, InviteSource source) {
        ((TextView) view).setText(headerOf(source));
    }

    /**
     * Any source not named below gets the sent-invites title.
     */
    private static int headerOf(InviteSource source) {
        switch (source) {
            case IncomingAds:
                return R.string.invites_section_incoming_ads;
            case IncomingBBM:
                return R.string.invites_section_incoming_contacts;
            case IncomingGroup:
                return R.string.invites_section_incoming_groups;
            case InivteToBBM:
                return R.string.invites_section_invite_contacts;
            case FoundFriends:
                return R.string.invites_section_found_friends;
            default:
                return R.string.invites_section_outgoing;
        }
    }

    @Override
    protected Object getItemKey(InviteFilter item) {
        // Rows with an invite are keyed by that invite, and address-book rows by their contact.
        return item.invite != null ? item.invite : item.contact;
    }

    @Override
    protected void bindItem(View view, InviteFilter item) throws TaskException {
        InviteViewHolder holder = (InviteViewHolder) view.getTag();
        holder.item = item;
        // Stays empty for the contact-only and ad rows, so their subtitle is hidden below.
        String subtitle = "";
        if (item.invite == null) {
            holder.title.setText(item.contact.name);
            holder.avatar.setContent(R.drawable.default_avatar);
            view.setOnClickListener(new AdClickAction(this, item.contact));
        } else if (item.invite.kind == InviteKind.CONTACT) {
            // A received invite opens through IncomingBbmClickAction, and a sent one through
            // OutgoingInviteClickAction.
            ContactInvite invite = (ContactInvite) item.invite.payload;
            com.pellario.neon.model.Contact user = BbmApplication.getAdsModel().getUser(invite.userUri);
            holder.title.setText(InviteManager.getDisplayName(activity, user, invite));
            holder.avatar.setContent(user);
            subtitle = invite.securityQuestion;
            view.setOnClickListener(invite.incoming ? new IncomingBbmClickAction(this, invite)
                    : new OutgoingInviteClickAction(this, invite));
        } else if (item.invite.kind == InviteKind.GROUP) {
            Invitation invitation = (Invitation) item.invite.payload;
            holder.title.setText(invitation.groupName);
            holder.avatar.setContent(R.drawable.default_avatar);
            subtitle = invitation.inviterName;
            view.setOnClickListener(new IncomingGroupClickAction(this, invitation));
        } else {
            // Every kind not matched above is cast to AdData. Its row sets a null listener, so no
            // listener from an earlier bind of this view stays.
            AdData ad = (AdData) item.invite.payload;
            holder.title.setText(ad.header);
            holder.avatar.setContent(R.drawable.default_avatar);
            view.setOnClickListener(null);
        }
        holder.subtitle.setText(subtitle);
        // Hidden both when null, as a missing security question or inviter name may give, and when
        // empty.
        holder.subtitle.setVisibility(subtitle == null || subtitle.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
