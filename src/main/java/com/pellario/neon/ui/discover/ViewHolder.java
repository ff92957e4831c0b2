/*
 * Holds one blocked-item row's avatar, name and subtitle views, so BlockedItemAdapter.bindView can
 * fill them from the row tag.
 */
package com.pellario.neon.ui.discover;

import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;

public final class ViewHolder
{
    AvatarView avatar;
    final BlockedItemAdapter adapter;
    TextView name;
    TextView subtitle;

    protected  ViewHolder(final BlockedItemAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
