/*
 * Click listener that closes the channel picker by finishing it without setting a result here, so
 * no channel is returned.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ChannelPickerActivity activity;
    CancelClickListener(ChannelPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
};
