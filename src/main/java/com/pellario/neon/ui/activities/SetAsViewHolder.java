/*
 * Caches the icon and label views of one set-as row so that SetAsOptionsAdapter can rebind it
 * without further lookups.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class SetAsViewHolder {
    ImageView icon;
    TextView label;

    final SetAsOptionsAdapter adapter;

    SetAsViewHolder(SetAsOptionsAdapter adapter) {
        this.adapter = adapter;
    }
}
