/*
 * Caches the tag's name and delete views found in InviteTagAdapter.createView.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;

import com.pellario.neon.ui.InlineImageTextView;

final class InviteTagViewHolder
{
    InlineImageTextView nameView;
    ImageView deleteButton;

    InviteTagViewHolder(final InviteTagAdapter adapter)
    {
    }
}
