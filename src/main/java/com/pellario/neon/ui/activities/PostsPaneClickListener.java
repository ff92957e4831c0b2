/*
 * Handles taps on the owned channel lobby's posts pane by starting ViewOwnedChannelActivity from
 * the lobby.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class PostsPaneClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    PostsPaneClickListener(OwnedChannelLobbyActivity ownedChannelLobbyActivity) {
        this.activity = ownedChannelLobbyActivity;
    }

    @Override
    public final void onClick(View view) {
        // The posts pane opens the channel's own post list.
        Intent intent = new Intent(this.activity, ViewOwnedChannelActivity.class);
        // The lobby's channel uri goes under the "bbm_channel_uri" extra, the same key the reports
        // and stats panes use.
        intent.putExtra("bbm_channel_uri", this.activity.getChannelUri());
        this.activity.startActivity(intent);
    }
}
