/*
 * Caches the image, title, content, flag count and time views of one reports row; the adapter's
 * createItemView fills them. The byte-taking constructor only delegates to the private one and
 * ignores its argument.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.SquaredObservingImageView;

final class ChannelReportsItemViewHolder
{
    SquaredObservingImageView image;
    InlineImageTextView title;
    InlineImageTextView content;
    TextView count;
    TextView time;
    final ChannelReportsActivity activity;

    private ChannelReportsItemViewHolder(ChannelReportsActivity channelreportsactivity)
    {
        activity = channelreportsactivity;
    }

    ChannelReportsItemViewHolder(ChannelReportsActivity channelreportsactivity, byte ignored)
    {
        this(channelreportsactivity);
    }
}
