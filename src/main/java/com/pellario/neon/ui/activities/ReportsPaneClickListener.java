/*
 * Click listener bound to the owned channel lobby. Each tap starts ChannelReportsActivity from the
 * lobby.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the reported posts and comments of the lobby's channel.
 */
final class ReportsPaneClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    ReportsPaneClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ChannelReportsActivity.class);
        // The channel is passed under "bbm_channel_uri", the key the posts and stats panes use as
        // well.
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
