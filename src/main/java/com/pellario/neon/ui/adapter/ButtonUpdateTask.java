/*
 * Background task that sets an ad row's likeButton from the ad's channel and call-to-action text.
 * It looks the channel up through BbmApplication.getAdsModel() and changes only the holder's
 * button.
 */
package com.pellario.neon.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

final class ButtonUpdateTask extends BackgroundTask2 {
    final FeedAdapter adapter;
    final AdData item;
    final FeedItemHolder holder;
    ButtonUpdateTask(FeedAdapter adapter, AdData adData, FeedItemHolder itemHolder) { super((byte) 0); this.adapter = adapter; this.item = adData; this.holder = itemHolder; }

    @Override
    protected final void execute() throws TaskException {
        // A subscribed channel needs no button, so it is hidden and its label is left as it was.
        if (BbmApplication.getAdsModel().getChannel(this.item.channelUri).isSubscribed) {
            this.holder.likeButton.setVisibility(View.GONE);
            return;
        }
        this.holder.likeButton.setVisibility(View.VISIBLE);
        // Any value except empty or NO_BUTTON becomes the label, so "Install" is shown as is.
        // NO_BUTTON still shows the button, with the R.string.open text.
        if (!StringUtils.isEmpty(this.item.callToAction) && !TextUtils.equals(this.item.callToAction, "NO_BUTTON")) {
            this.holder.likeButton.setText(this.item.callToAction);
            return;
        }
        this.holder.likeButton.setText(this.adapter.context.getString(R.string.open));
    }
}
