/*
 * A click listener that starts ChannelChatListActivity for the lobby activity's channel.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the chats that subscribers have with the lobby's channel.
 */
final class ChatsPaneClickListener implements View.OnClickListener {
    final OwnedChannelLobbyActivity activity;

    ChatsPaneClickListener(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ChannelChatListActivity.class);
        // The URI is read from the lobby activity at click time and passed only through the
        // "bbm_channel_uri" extra.
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
