/*
 * Builds the list shown under the ALL update filter from contact updates, group updates, channel
 * posts, featured channels, sponsored posts and client ads, then hands it to
 * UpdatesFragment.buildOutputList. Each UpdatesFragment add helper appends to the shared items
 * list and returns true when its data was missing. Those flags are combined into waitForData,
 * except the featured-channel flag, which is only logged and never makes the result wait. Channel
 * access status and the adsEnabled global decide which sources are included.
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

final class AllFeedsLoader extends LazyList<StoreItem> {

    final UpdatesFragment feedsFragment;

    AllFeedsLoader(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final List<StoreItem> compute() throws TaskException {
        final String userId = BbmApplication.getModels().bbmdsModel.getUserUri();
        final String userName = BbmApplication.getInstance().getDisplayName();
        // With no user URI or no display name, an empty list is returned and no source is queried.
        if (userId.isEmpty() || userName.isEmpty()) return new ArrayList<>();
        // result items to display in all feeds
        boolean waitForData = false;
        final ArrayList<StoreItem> items = new ArrayList<>();
        final boolean needContacts = UpdatesFragment.addContactUpdates(items);
        if (needContacts) Logger.info("Missing feeds data contacts");
        final boolean needGroups = UpdatesFragment.addGroupUpdates(items);
        if (needGroups) Logger.info("Missing feeds data groups");
        if (needContacts || needGroups) waitForData = true;
        final ChannelAccessStatus channelAccessStatus = BbmApplication.getAdsModel().getChannelAccessStatus();
        // Channel posts are added only when access is fully enabled. Featured channels below are
        // offered in every status except not allowed and blocked by policy.
        if (channelAccessStatus == ChannelAccessStatus.STATUS_ENABLED) {
            final boolean needChannels = UpdatesFragment.addChannelPosts(items);
            if (needChannels) Logger.info("Missing feeds data channels");
            if (needChannels) waitForData = true;
        }
        if (channelAccessStatus != ChannelAccessStatus.STATUS_NOT_ALLOWED
                && channelAccessStatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY) {
            final boolean needFeatured = UpdatesFragment.addFeaturedChannels(feedsFragment, items);
            if (needFeatured) Logger.info("Missing feeds data featured channels, but not waiting for it");
        }

        AdRepository adRepository = (AdRepository) BbmApplication.getContactsModel();
        // A missing "value" key reads as false, so ads stay off unless the global sets the value
        // to true.
        final boolean adsEnabled = adRepository.getGlobal("adsEnabled").json.optBoolean("value", false);
        if (adsEnabled) {
            final boolean needSponsored = UpdatesFragment.addSponsoredPosts(items);
            if (needSponsored) Logger.info("Missing feeds data sponsored posts");
            if (needSponsored) waitForData = true;

            UpdatesFragment.addClientAds(items);
        }

        // The order of the add calls above decides the order in which items are appended before
        // buildOutputList receives them.
        return UpdatesFragment.buildOutputList(feedsFragment, items, UpdateType.ALL, waitForData);
    }
}
