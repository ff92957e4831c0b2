/*
 * Holds one read-only row's views, found once in ReadOnlyUserAdapter.createView and stored as the
 * row tag for bindView.
 */
package com.pellario.neon.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

final class ReadOnlyUserViewHolder {
    AvatarView avatar;
    TextView nameView;
    TextView infoView;
    TextView emailView;
    CheckBox checkBox;

    final ReadOnlyUserAdapter owner;

    ReadOnlyUserViewHolder(ReadOnlyUserAdapter owner) {
        this.owner = owner;
    }
}
