/*
 * Holds the avatar, username and admin-bar views of one member row, plus the GroupAdminAddActivity
 * that owns the row; code elsewhere fills the view fields.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

public final class AddMemberViewHolder
{
    AvatarView photo;
    TextView username;
    ImageView adminBar;
    
    final GroupAdminAddActivity activity;
    
    protected AddMemberViewHolder(GroupAdminAddActivity groupadminaddactivity)
    {
        super();
        activity = groupadminaddactivity;
    }
}
