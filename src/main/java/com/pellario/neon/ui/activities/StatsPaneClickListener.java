/*
 * Click listener bound to the owned channel lobby. Each tap builds an explicit intent and starts
 * the statistics screen from the lobby.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the statistics of the lobby's channel.
 */
final class StatsPaneClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    StatsPaneClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ChannelStatsActivity.class);
        // The channel is passed under "bbm_channel_uri", the same extra the posts and reports
        // panes set.
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
