/*
 * Click listener that closes the channel owner profile screen by finishing its activity, with no
 * save or confirmation step.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ChannelOwnerProfileActivity activity;
    BackClickListener(ChannelOwnerProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
};
