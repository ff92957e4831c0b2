/*
 * Builds the list for the CHANNELS update filter from channel posts, featured channels and, when
 * the adsEnabled global is true, sponsored posts and client ads. It then passes the list to
 * UpdatesFragment.buildOutputList with UpdateType.CHANNELS. Unlike the all-feeds loader, channel
 * posts are added whatever the channel access status is.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.bali.ui.main.filter.UpdateType;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelAccessStatus;

import java.util.ArrayList;
import java.util.List;

final class ChannelsFeedsLoader extends LazyList<StoreItem> {

    final UpdatesFragment feedsFragment;

    ChannelsFeedsLoader(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final List<StoreItem> compute() throws TaskException {
        final String userId = BbmApplication.getModels().bbmdsModel.getUserUri();
        final String userName = BbmApplication.getInstance().getDisplayName();
        if (userId.isEmpty() || userName.isEmpty()) return new ArrayList<>();
        // result items to display in channels feeds
        boolean waitForData = false;
        final ArrayList<StoreItem> items = new ArrayList<>();
        // The missing-data flag is only turned into waitForData further down, and both the ads
        // branch and the no-ads branch apply it.
        final boolean needChannels = UpdatesFragment.addChannelPosts(items);

        final ChannelAccessStatus channelAccessStatus = BbmApplication.getAdsModel().getChannelAccessStatus();
        if (channelAccessStatus != ChannelAccessStatus.STATUS_NOT_ALLOWED
                && channelAccessStatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY) {
            final boolean needFeatured = UpdatesFragment.addFeaturedChannels(feedsFragment, items);
            if (needFeatured) Logger.info("Missing feeds data featured channels, but not waiting for it");
        }

        AdRepository adRepository = (AdRepository) BbmApplication.getContactsModel();
        final boolean adsEnabled = adRepository.getGlobal("adsEnabled").json.optBoolean("value", false);
        if (adsEnabled) {
            // Because of short-circuit evaluation, sponsored posts are added only when channel
            // data was present. If needChannels is true, addSponsoredPosts is skipped on this
            // pass, although client ads are still added.
            if (needChannels || UpdatesFragment.addSponsoredPosts(items)) waitForData = true;

            UpdatesFragment.addClientAds(items);
        } else {
            if (needChannels) waitForData = true;
        }
        return UpdatesFragment.buildOutputList(feedsFragment, items, UpdateType.CHANNELS, waitForData);
    }
}
