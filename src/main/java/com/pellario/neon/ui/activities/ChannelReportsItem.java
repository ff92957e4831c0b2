/*
 * One row of the reports list. A post has an empty parentId, while a comment carries the post id
 * in id and its own id in parentId. imageData caches the adapter's chosen avatar creative.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.AdCreative;

public final class ChannelReportsItem
{
    public String id;
    public String parentId;
    public AdCreative imageData;
    final ChannelReportsActivity activity;

    public ChannelReportsItem(ChannelReportsActivity channelreportsactivity, String id, String parentId)
    {
        activity = channelreportsactivity;
        this.id = id;
        this.parentId = parentId;
        imageData = null;
    }
}
