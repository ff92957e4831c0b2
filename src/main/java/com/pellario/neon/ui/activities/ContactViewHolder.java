/*
 * Holds the avatar, name, status and checkbox views of one select-contact row. ContactListAdapter
 * fills it in createView and reads it back from the row tag.
 */
package com.pellario.neon.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

final class ContactViewHolder {
    ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
        return;
    }

    AvatarView avatarView;
    TextView nameView;
    TextView statusView;
    CheckBox checkBox;

    private final ContactListAdapter adapter;
}
