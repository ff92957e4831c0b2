/*
 * Listens to one client ad in a chat list row. A failed ad is only logged, with the client ad's id
 * and the network's message. A loaded ad needs nothing. A click is logged as a user event and sets
 * the row holder's expanded flag.
 */
package com.pellario.neon.ui.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.ClientAd;

/**
 * Events of a client ad shown in a chat row: a click expands the row; errors are logged.
 */
final class FacebookAdEventListener implements AdListener {
    final ChatListAdapter adapter;
    final LinearRowHolder holder;
    final ClientAd clientAd;

    FacebookAdEventListener(ChatListAdapter adapter, LinearRowHolder holder, ClientAd clientAd) {
        this.adapter = adapter;
        this.holder = holder;
        this.clientAd = clientAd;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Logger.error("Facebook NativeAd %s in chat list failed: %s", clientAd.id, adError.getErrorMessage());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
        Logger.userEvent("Facebook NativeAd clicked in chat list", ChatListAdapter.class);
        holder.expanded = true;
    }
}
