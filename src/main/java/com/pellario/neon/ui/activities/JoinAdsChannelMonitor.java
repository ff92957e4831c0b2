/*
 * Decides what the sponsored-ad activity does once its ad and the ad's channel are known. attempt
 * keeps waiting while either the ad's tracking state or the channel's existence is MAYBE. For a
 * sponsored post or invite whose channel exists and is subscribed or owned, it records rendered
 * and viewed actions, opens the channel post, removes the ad and finishes the activity. If the
 * channel does not exist or is not joined, it shows the ad instead. A null ad, an unknown ad, any
 * other surface type or an empty channel URI is logged and ends the monitor with no further
 * action.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.AdSurfaceType;
import com.pellario.neon.ads.TrackAction;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

final class JoinAdsChannelMonitor extends ConditionalTask {
    final SponsoredAdActivity activity;

    JoinAdsChannelMonitor(SponsoredAdActivity sponsoredAdActivity) {
        this.activity = sponsoredAdActivity;
    }

    // Returns true when the monitor is finished, false to keep waiting.
    @Override
    protected final boolean attempt() throws TaskException {
        // Defaults to finished; only the two MAYBE branches set it to false to keep waiting.
        boolean done = true;
        if (this.activity.adData == null) {
            Logger.error("Sponsored Ad activity, the ad should not be null. Stop join channel monitor.", new Object[0]);
        } else if (this.activity.adData.trackingState == TriState.MAYBE) {
            Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor, the ad is not ready. Waiting...");
            done = false;
        } else if (this.activity.adData.trackingState == TriState.NO) {
            Logger.info("Sponsored Ad activity, the ad do not exist, not going to open ad");
        } else {
            AdSurfaceType surface = AdStore.surfaceOf(this.activity.adData);
            // Only sponsored posts and invites go through a channel; any other surface is logged
            // and the monitor stops.
            if (surface != AdSurfaceType.SponsoredPost && surface != AdSurfaceType.SponsoredInvite) {
                Logger.error("Sponsored Ad activity, unexpected ad type %s", new Object[]{surface.toString()});
            } else if (this.activity.adData.channelUri.isEmpty()) {
                Logger.error("Sponsored Ad activity, the channel uri should not be empty for ad type %s and subtype %s", this.activity.adData.type.toString(), this.activity.adData.subType.toString());
            } else {
                Channel channel = BbmApplication.getAdsModel().getChannel(this.activity.adData.channelUri);
                if (channel.exists == TriState.MAYBE) {
                    Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor, waiting for state channel %s", this.activity.adData.channelUri);
                    done = false;
                } else if (channel.exists == TriState.YES && (channel.isSubscribed || channel.isOwner)) {
                    // Both tracking actions are recorded, with the activity's insertion position,
                    // before the channel post is opened.
                    BbmApplication.getContactsModel().getAdDisplayer().recordNonVideoAction(this.activity.adData, TrackAction.Rendered, AdStore.INTERSTITIAL_ORIGIN, this.activity.insertionPosition);
                    BbmApplication.getContactsModel().getAdDisplayer().recordNonVideoAction(this.activity.adData, TrackAction.Viewed, AdStore.INTERSTITIAL_ORIGIN, this.activity.insertionPosition);
                    Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor. Open subscribed channel %s.", this.activity.adData.channelUri);
                    ChannelUtils.fetchChannelPost(this.activity, this.activity.adData.channelUri, com.google.common.base.Optional.of(SubscribeReason.Ad));
                    // With the channel already joined, the ad is removed and the interstitial
                    // closed rather than shown.
                    AdStore.removeAd(this.activity.adData.adId);
                    this.activity.finish();
                } else {
                    // Channel missing (NO), or existing but neither subscribed nor owned: show the
                    // ad and stop monitoring.
                    AdStore.show(this.activity.adData, AdStore.INTERSTITIAL_ORIGIN, this.activity, this.activity.insertionPosition);
                }
            }
        }
        return done;
    }
}
