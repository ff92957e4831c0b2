package com.pellario.neon.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.TrackAction;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.util.ChannelUtils;

/**
 * The button of a sponsored chat row: tracks the ad as opened at the row's position, then opens
 * the ad's page, or its channel when it has no page.
 */
final class SponsoredAdClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final SponsoredAdHolder holder;
    final int position;

    SponsoredAdClickListener(ChatListAdapter adapter, SponsoredAdHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AdData ad = holder.data;
        BbmApplication.getContactsModel().adDisplayer.recordNonVideoAction(ad, TrackAction.Opened, TrackAdFormat.Banner, position);
        if (!TextUtils.isEmpty(ad.browseUrl)) {
            Navigator.openUrl(adapter.activity, ad.sponsorName, ad.browseUrl);
        } else if (!TextUtils.isEmpty(ad.channelUri)) {
            ChannelUtils.fetchChannelPost(adapter.activity, ad.channelUri, Optional.<SubscribeReason>absent());
        }
    }
}
