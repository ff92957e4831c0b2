/*
 * On tap, passes the holder's url, the adapter's channelActivity and ChannelPostAdapter.class to
 * ChannelUtils.onCtaClicked.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

import com.pellario.neon.util.ChannelUtils;

final class ProfileClickListener implements View.OnClickListener {
    final ChannelPostAdapter adapter;
    final FeedPostHolder     holder;
    ProfileClickListener(ChannelPostAdapter adapter, FeedPostHolder feedPostHolder) { this.adapter = adapter; this.holder = feedPostHolder; }

    @Override
    public final void onClick(View view) {
        // The url is read when the click happens, not when the listener is built.
        ChannelUtils.onCtaClicked(this.holder.url, this.adapter.channelActivity, ChannelPostAdapter.class);
    }
}
