/*
 * Binds GroupMember items from a DataSource to list_item_group_member rows for
 * GroupAdminEditActivity. createView inflates a row and stores a GroupAdminMemberViewHolder in the
 * view's tag. bindView reads that holder back to set the admin bar, the avatar and the display
 * name. Each row is keyed by the member's userUri, so a member's row identity depends on that URI
 * and not on list position.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.AvatarLoader;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;

public final class GroupAdminMemberAdapter extends ItemListAdapter
{

    final GroupAdminEditActivity activity;

    protected final View createView(int i, View view, ViewGroup viewgroup)
    {
        Context context = activity.getApplicationContext();
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View view1 = layoutinflater.inflate(R.layout.list_item_group_member, viewgroup, false);
        // The byte argument selects the holder's package-visible constructor and carries no value.
        GroupAdminMemberViewHolder groupadminmemberviewholder = new GroupAdminMemberViewHolder(activity, (byte)0);
        groupadminmemberviewholder.photo = (AvatarView)view1.findViewById(R.id.member_photo);
        groupadminmemberviewholder.username = (TextView)view1.findViewById(R.id.member_username);
        groupadminmemberviewholder.adminBar = (ImageView)view1.findViewById(R.id.admin_bar);
        // The tag is the only link from a row to its holder, and bindView casts getTag() back to
        // GroupAdminMemberViewHolder.
        view1.setTag(groupadminmemberviewholder);
        return view1;
    }

    protected final void bindView(View view, Object obj)
        throws TaskException
    {
        GroupMember groupmember = (GroupMember)obj;
        GroupAdminMemberViewHolder groupadminmemberviewholder = (GroupAdminMemberViewHolder)view.getTag();
        // A row missing either the username or the photo view is left as it is, before any field
        // is touched.
        if(groupadminmemberviewholder.username == null || groupadminmemberviewholder.photo == null)
            return;
        GroupRepository groupRepository;
        String displayName;
        Optional<DataSource<AdCreativeData>> avatar;
        // The admin bar is VISIBLE for admins and GONE for everyone else.
        groupadminmemberviewholder.adminBar.setVisibility(groupmember.isAdmin ? View.VISIBLE : View.GONE);
        if(groupmember.isAdmin)
        {
            groupRepository = BbmApplication.getGroupRepository();
            // The display name comes from the group contact looked up by the member's userUri, not
            // from the member object itself.
            displayName = groupRepository.getGroupContact(groupmember.userUri).displayName;
            avatar = AvatarLoader.getAvatar(activity.getResources(), groupmember);
            // If AvatarLoader has an avatar source, its current value is shown. If not, the photo
            // falls back to the default_avatar drawable, so a row never keeps an empty image slot.
            if(avatar.isPresent())
            {
                DataSource<AdCreativeData> datasource = avatar.get();
                groupadminmemberviewholder.photo.setContent(datasource.get());
            } else
            {
                groupadminmemberviewholder.photo.setContent(R.drawable.default_avatar);
            }
            groupadminmemberviewholder.username.setText(displayName);
        }
    }

    protected final Object getItemKey(Object obj)
    {
        // userUri is the stable key, so two items with the same userUri count as the same row.
        return ((GroupMember)obj).userUri;
    }

    public final Object getKey(Object obj)
    {
        // Public access to the same key that getItemKey computes.
        return getItemKey(obj);
    }

    public GroupAdminMemberAdapter(GroupAdminEditActivity groupadmineditactivity, DataSource datasource)
    {
        super(datasource);
        activity = groupadmineditactivity;
    }
}
