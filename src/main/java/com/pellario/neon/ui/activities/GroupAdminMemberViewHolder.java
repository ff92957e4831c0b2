/*
 * Caches the three views of a group-member row for GroupAdminMemberAdapter, so bindView can reach
 * them through the row's tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

final class GroupAdminMemberViewHolder
{

    AvatarView photo;
    TextView username;
    ImageView adminBar;
    
    final GroupAdminEditActivity activity;

    private GroupAdminMemberViewHolder(GroupAdminEditActivity groupadmineditactivity)
    {
        super();
        activity = groupadmineditactivity;
    }

    /**
     * Package-visible entry point. The byte value is ignored and only chooses this overload over
     * the private constructor.
     */
    GroupAdminMemberViewHolder(GroupAdminEditActivity groupadmineditactivity, byte unused)
    {
        this(groupadmineditactivity);
    }
}
