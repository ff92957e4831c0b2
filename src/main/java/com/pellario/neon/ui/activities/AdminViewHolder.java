/*
 * Holds the avatar and name views of one admin row, filled in by GroupAdminAdapter when it creates
 * that row.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

public final class AdminViewHolder {
    TextView username;
    AvatarView avatar;

    final SelectGroupActivity activity;

    protected AdminViewHolder(SelectGroupActivity activity) {
        this.activity = activity;
    }
}
