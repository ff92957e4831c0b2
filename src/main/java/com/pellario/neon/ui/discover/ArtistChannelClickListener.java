package com.pellario.neon.ui.discover;

import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.util.ChannelUtils;

/**
 * Opens the artist's channel from the sticker pack details.
 */
final class ArtistChannelClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;
    final String channel;

    ArtistChannelClickListener(StickerDetailFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        ChannelUtils.fetchChannelPost(fragment.context, channel, Optional.<SubscribeReason>absent());
    }
}
