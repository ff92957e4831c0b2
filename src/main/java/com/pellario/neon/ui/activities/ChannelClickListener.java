/*
 * Click handler for a view whose tag holds a Channel and which must itself be an ImageView. It
 * joins that channel through ChannelJoinHelper and passes along a join reason.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ImageView;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.util.ChannelJoinHelper;
import com.pellario.neon.util.TriState;

final class ChannelClickListener implements android.view.View.OnClickListener
{
    
    final SearchResultsChannelsActivity activity;
    
    ChannelClickListener(SearchResultsChannelsActivity searchresultschannelsactivity)
    {
        activity = searchresultschannelsactivity;
    }
    
    @Override
    public final void onClick(View view)
    {
        Channel channel = (Channel) view.getTag();
        // The reason is ChannelPIN only when a search view exists, the channel exists, and its PIN
        // equals the trimmed query ignoring case, so " ab12 " matches "AB12". Otherwise the reason
        // is Search.
        if (activity.searchView != null && channel.exists == TriState.YES && channel.pin.equalsIgnoreCase(activity.searchView.getQuery().toString().trim()))
            ChannelJoinHelper.join(channel, activity, (ImageView) view, SubscribeReason.ChannelPIN);
        else
            ChannelJoinHelper.join(channel, activity, (ImageView) view, SubscribeReason.Search);
    }
}
