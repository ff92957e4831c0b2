package com.pellario.neon.ui.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.ImpressionListener;
import com.pellario.neon.Logger;

/**
 * Marks the client ad of a chat row as rendered when the ad network logs its impression.
 */
final class FacebookAdListener implements ImpressionListener {
    final ChatListAdapter adapter;
    final LinearRowHolder holder;

    FacebookAdListener(ChatListAdapter adapter, LinearRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        Logger.debug("Facebook NativeAd impression in chat list row %d", holder.rowIndex);
        if (holder.item != null) {
            holder.item.isRendered = true;
        }
    }
}
