/*
 * Binds a group's participants into a sectioned list with one header per member-status section.
 * createItemView inflates each row once and caches its child views in a ParticipantViewHolder tag.
 * bindItem then fills that holder from a ContactRow: name, avatar, invite status line, add-contact
 * icon and admin bar. bindHeader labels a section from the status of its first row and shows the
 * row count. getItemKey maps a row's member status to 1 (active), 2 (inactive) or 0. Contact data
 * comes from the owning activity's session repository and image loader.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.ContactType;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.MemberStatus;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.GroupUtils;

import java.util.List;

final class ParticipantListAdapter extends ItemListAdapter2
{

    @Override
    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        // The row is inflated against the parent so its root layout params apply, with
        // attachToRoot false so it is not added to the parent here.
        View view = LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.list_item_group_member, viewgroup, false);
        // The byte argument is ignored; that constructor only delegates to the private one.
        ParticipantViewHolder holder = new ParticipantViewHolder(this, (byte)0);
        holder.avatar = (AvatarView)view.findViewById(R.id.member_photo);
        holder.adminBar = view.findViewById(R.id.admin_bar);
        holder.username = (InlineImageTextView)view.findViewById(R.id.member_username);
        holder.status = (TextView)view.findViewById(R.id.member_status);
        holder.addContactPhoto = (ImageView)view.findViewById(R.id.add_contact_photo);
        view.setTag(holder);
        return view;
    }

    @Override
    protected final View createHeaderView()
    {
        return new ListHeaderView(activity);
    }

    @Override
    protected final void bindHeader(View view, Object obj)
        throws TaskException
    {
        // The section's rows must be non-empty, because the label is chosen from the first row's
        // status only.
        List list = (List)obj;
        ListHeaderView header = (ListHeaderView)view;
        switch (((ContactRow)list.get(0)).memberStatus)
        {
            case ACTIVE_MEMBER:
                header.setLeftLabel(activity.getResources().getString(R.string.groups_members_title));
                break;

            case INACTIVE_MEMBER:
                header.setLeftLabel(activity.getResources().getString(R.string.groups_inactive_members_title));
                break;

            // Any other status leaves the left label as it is.
            default:
                break;
        }
        // The right label is the section's row count; for example, 4 active members shows 4.
        header.setRightLabel(list.size());
    }

    @Override
    protected final void bindItem(View view, Object obj)
        throws TaskException
    {
        ContactRow contactrow = (ContactRow)obj;
        boolean showAddContact = true;
        ParticipantViewHolder participantviewholder = (ParticipantViewHolder)view.getTag();
        participantviewholder.username.setText(contactrow.displayName);
        ImageView imageview = participantviewholder.addContactPhoto;
        // the add-contact icon is shown only for people who are not yet known contacts
        if (contactrow.type == ContactType.BBMContact || contactrow.type == ContactType.GroupInviteSent || contactrow.type == ContactType.BbmdsInviteSent || contactrow.type == ContactType.BbmdsInviteReceived || contactrow.type == ContactType.Default || contactrow.type == ContactType.Me)
        {
            showAddContact = false;
        }
        imageview.setVisibility(showAddContact ? View.VISIBLE : View.GONE);
        View adminBar;
        int adminBarVisibility = View.VISIBLE;
        // Sent group invites have no member record. For them, the status line shows invitation
        // text, the avatar comes from the resolved contact, and the admin bar is always hidden.
        if (contactrow.type == ContactType.GroupInviteSent)
        {
            ContactRef ref = (ContactRef)contactrow.item;
            // With a null reference, the status text, avatar and status visibility are left
            // unchanged.
            if (ref != null)
            {
                participantviewholder.status.setText(GroupUtils.getInvitationText(ref, contactrow.displayName));
                Contact contact = ContactNames.resolveEntry(GroupUtils.getFileName(ref), BbmApplication.getAdsModel());
                participantviewholder.avatar.setContent(contact);
                participantviewholder.status.setVisibility(View.VISIBLE);
            }
            adminBar = participantviewholder.adminBar;
            adminBarVisibility = View.GONE;
        } else
        {
            // Other rows are looked up by contactKey in the session's group repository, and their
            // status line is hidden.
            ContactInfo contactinfo = activity.session.groupRepository.getContactInfo(contactrow.contactKey);
            participantviewholder.avatar.setContact(contactinfo, activity.imageLoader);
            participantviewholder.status.setVisibility(View.GONE);
            adminBar = participantviewholder.adminBar;
            // Because of the short-circuit, item is cast to GroupMember only for active members.
            // The admin bar shows only when that member is an admin, so inactive members never
            // show it.
            if (contactrow.memberStatus != MemberStatus.ACTIVE_MEMBER || !((GroupMember)contactrow.item).isAdmin)
            {
                adminBarVisibility = View.GONE;
            }
        }
        adminBar.setVisibility(adminBarVisibility);
    }

    @Override
    protected final Object getItemKey(Object obj)
    {
        ContactRow contactrow = (ContactRow)obj;
        // Rows are keyed by status alone, so all active rows share key 1 and all inactive rows
        // share key 2; any other status gives 0.
        switch (contactrow.memberStatus)
        {
        case ACTIVE_MEMBER:
            return Integer.valueOf(1);

        case INACTIVE_MEMBER:
            return Integer.valueOf(2);

        default:
            return Integer.valueOf(0);
        }
    }

    public ParticipantListAdapter(GroupParticipantDetailsActivity groupparticipantdetailsactivity, Context context, DataSource datasource)
    {
        // ContextHolder.get() is passed to the base adapter along with the row data source.
        super(context, datasource, ContextHolder.get());
        activity = groupparticipantdetailsactivity;
    }

    final GroupParticipantDetailsActivity activity;
}
