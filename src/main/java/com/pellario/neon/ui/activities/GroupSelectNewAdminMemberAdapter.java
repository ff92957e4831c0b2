/*
 * List adapter that shows group members when a new admin is being picked. createView inflates each
 * row and stores a view holder as the row's tag. bindView reads that holder back and fills in the
 * avatar, the contact's display name and an admin badge.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.AvatarLoader;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AbstractListAdapter;
import com.pellario.neon.ui.AvatarView;

/**
 * @see GroupMember
 */
public final class GroupSelectNewAdminMemberAdapter extends AbstractListAdapter {
    final GroupSelectNewAdminActivity activity;
    
    /**
     * Needs a view built by createView, because the tag is cast to GroupMemberViewHolder. The
     * member's contact details come from the activity's group service, keyed by the member's user
     * URI.
     */
    @Override
    protected final void bindView(View convertView, Object item) throws TaskException {
        final GroupMember groupMember = (GroupMember) item;
        final GroupMemberViewHolder holder = (GroupMemberViewHolder) convertView.getTag();
        final ContactInfo contact = activity.groupService.getGroupContact(groupMember.userUri);
        
        final Optional<DataSource<AdCreativeData>> avatar = AvatarLoader.forGroupMember(activity.getResources(), groupMember);
        
        // With no avatar source for the member, the row falls back to the default avatar drawable.
        if (avatar.isPresent()) {
            final DataSource<AdCreativeData> avatarSource = avatar.get();
            holder.photo.setContent(avatarSource.get());
        } else {
            holder.photo.setContent(R.drawable.default_avatar);
        }
        
        holder.username.setText(contact.displayName);
        // GONE rather than INVISIBLE, so rows of non-admins take no space for the badge.
        holder.adminBadge.setVisibility(groupMember.isAdmin ? View.VISIBLE : View.GONE);
    }
    
    public GroupSelectNewAdminMemberAdapter(GroupSelectNewAdminActivity activity, AdapterContext ctx) {
        super(ctx);
        this.activity = activity;
    }
    
    /**
     * Always inflates a fresh row and ignores convertView. Passing false stops the inflater from
     * attaching the row to the parent, which the list does itself.
     */
    @Override
    protected final View createView(int i, View convertView, ViewGroup g) {
        final View view = LayoutInflater.from(activity.getApplicationContext())
            .inflate(R.layout.list_item_group_member, g, false);
        final GroupMemberViewHolder holder = new GroupMemberViewHolder(this);
        
        holder.photo = (AvatarView) view.findViewById(R.id.member_photo);
        holder.username = (TextView) view.findViewById(R.id.member_username);
        holder.adminBadge = (ImageView) view.findViewById(R.id.admin_bar);
        // bindView finds the holder through this tag, so this step must not be dropped.
        view.setTag(holder);
        return view;
    }
}
