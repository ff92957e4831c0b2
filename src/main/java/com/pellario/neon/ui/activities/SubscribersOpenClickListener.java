/*
 * On click, opens the subscribers screen and passes the stats activity's channel URI under the
 * bbm_channel_uri extra.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class SubscribersOpenClickListener
    implements View.OnClickListener
{
    final ChannelStatsActivity activity;
    SubscribersOpenClickListener(ChannelStatsActivity channelstatsactivity)
    {
        activity = channelstatsactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ChannelSubscribersActivity.class);
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
