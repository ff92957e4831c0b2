package com.pellario.neon.invite;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

/**
 * Caches one list row's views together with the invite it shows.
 */
final class InviteViewHolder {
    TextView title;
    TextView subtitle;
    ImageView badge;
    TextView detail;
    AvatarView avatar;
    InviteFilter item;
}
