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
        boolean done = true;
        if (this.activity.adData == null) {
            Logger.error("Sponsored Ad activity, the ad should not be null. Stop join channel monitor.", new Object[0]);
        } else if (this.activity.adData.status == TriState.MAYBE) {
            Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor, the ad is not ready. Waiting...");
            done = false;
        } else if (this.activity.adData.status == TriState.NO) {
            Logger.info("Sponsored Ad activity, the ad do not exist, not going to open ad");
        } else {
            AdSurfaceType surface = AdStore.surfaceOf(this.activity.adData);
            if (surface != AdSurfaceType.SponsoredPost && surface != AdSurfaceType.SponsoredInvite) {
                Logger.error("Sponsored Ad activity, unexpected ad type %s", new Object[]{surface.toString()});
            } else if (this.activity.adData.channelUri.isEmpty()) {
                Logger.error("Sponsored Ad activity, the channel uri should not be empty for ad type %s and subtype %s", this.activity.adData.source.toString(), this.activity.adData.subtype.toString());
            } else {
                Channel channel = BbmApplication.getAdsModel().channels.getChannel(this.activity.adData.channelUri);
                if (channel.state == TriState.MAYBE) {
                    Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor, waiting for state channel %s", this.activity.adData.channelUri);
                    done = false;
                } else if (channel.state == TriState.YES && (channel.subscribed || channel.followed)) {
                    BbmApplication.getContactsModel().tracker.track(this.activity.adData, TrackAction.Rendered, AdStore.DEFAULT_SURFACE, this.activity.insertionPosition);
                    BbmApplication.getContactsModel().tracker.track(this.activity.adData, TrackAction.Viewed, AdStore.DEFAULT_SURFACE, this.activity.insertionPosition);
                    Logger.debug("Sponsored Ad activity - JoinAdsChannelMonitor. Open subscribed channel %s.", this.activity.adData.channelUri);
                    ChannelUtils.openChannelWithPost(this.activity, this.activity.adData.channelUri, com.google.common.base.Optional.of(SubscribeReason.Ad));
                    AdStore.markDone(this.activity.adData.key);
                    this.activity.finish();
                } else {
                    AdStore.show(this.activity.adData, AdStore.DEFAULT_SURFACE, this.activity, this.activity.insertionPosition);
                }
            }
        }
        return done;
    }
}
