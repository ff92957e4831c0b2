package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * The preview's join button joins the channel; taps while a join is pending are ignored there.
 */
final class JoinButtonClickListener implements View.OnClickListener {
    final PreviewChannelActivity activity;

    JoinButtonClickListener(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreviewChannelActivity.joinChannel(activity);
    }
}
