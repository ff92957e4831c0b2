/*
 * Opens a featured channel when its cell in the featured grid is tapped. The tapped view's
 * position among the grid's children picks the item from the fragment's channel list, so the
 * grid's child order must match that list's order. Any exception thrown while doing this is logged
 * and the tap is dropped.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.model.ChannelItem;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.util.ChannelUtils;

import java.util.List;

final class ChannelClickListener implements View.OnClickListener {
    final DiscoverChannelsFragment owner;

    ChannelClickListener(DiscoverChannelsFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        try {
            List<ChannelItem> featEds = owner.channelsSource.get();
            // indexOfChild returns -1 for a view that is not a child of the grid, and then get
            // throws. The catch below logs it, so a stray view is never opened.
            int index = owner.channelsGrid.indexOfChild(view);
            ChannelItem fe = featEds.get(index);
            if (fe != null) {
                ChannelUtils.fetchChannelPost(
                        owner.context, fe.uri,
                        Optional
                                .of(SubscribeReason.FeaturedChannel));
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }
    }
}
