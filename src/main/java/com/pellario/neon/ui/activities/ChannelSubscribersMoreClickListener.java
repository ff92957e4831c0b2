/*
 * Click handler that forwards every click to the subscribers activity's fetchSubscribers; the
 * clicked view is ignored.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ChannelSubscribersMoreClickListener implements View.OnClickListener {
    final ChannelSubscribersActivity activity;

    ChannelSubscribersMoreClickListener(ChannelSubscribersActivity channelSubscribersActivity) {
        this.activity = channelSubscribersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.fetchSubscribers();
    }
}
