/*
 * Caches a source row's icon and label views so IconSourceAdapter can rebind a recycled row
 * without finding them again.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class IconSourceViewHolder
{
    ImageView icon;
    TextView label;
    final ProfileIconSourceActivity activity;

    IconSourceViewHolder(ProfileIconSourceActivity profileIconSourceActivity) {
        this.activity = profileIconSourceActivity;
    }
}
