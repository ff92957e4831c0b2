/*
 * The view tag of a reports row: the row's cached views and the item it currently shows, or null
 * when the row is hidden.
 */
package com.pellario.neon.ui.activities;

public final class ChannelReportsViewTag
{
    ChannelReportsItemViewHolder holder;
    ChannelReportsItem item;
    final ChannelReportsActivity activity;

    public ChannelReportsViewTag(ChannelReportsActivity channelreportsactivity)
    {
        activity = channelreportsactivity;
    }
}
