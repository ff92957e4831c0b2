/*
 * Caches the avatar, username and admin badge views of one member row for the new-admin member
 * adapter.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

final class GroupMemberViewHolder {
    AvatarView photo;
    TextView username;
    ImageView adminBadge;

    final GroupSelectNewAdminMemberAdapter adapter;

    GroupMemberViewHolder(GroupSelectNewAdminMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
