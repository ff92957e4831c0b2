/*
 * Holds one row's views, looked up once in EnterpriseUserAdapter.createView and kept as the row's
 * tag so bindView can reach them without searching.
 */
package com.pellario.neon.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

final class EnterpriseUserViewHolder {
    AvatarView avatar;
    TextView nameView;
    TextView infoView;
    TextView emailView;
    CheckBox checkBox;
    final EnterpriseUserAdapter owner;

    EnterpriseUserViewHolder(EnterpriseUserAdapter owner) {
        this.owner = owner;
    }
}
