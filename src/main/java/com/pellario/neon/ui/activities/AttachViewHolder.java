/*
 * Caches the icon and label views of one attach row so that AttachAdapter need not look them up
 * again on reuse.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class AttachViewHolder {
    ImageView icon;
    TextView label;

    final SetChannelAvatarActivity activity;

    AttachViewHolder(SetChannelAvatarActivity activity) {
        this.activity = activity;
    }
}
