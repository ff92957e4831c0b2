/*
 * Toggles the picture-in-picture window between its small and large size on each tap, by passing
 * the inverse of pipView.smallSize to setSmallSize.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class PipClickListener implements View.OnClickListener {
    final InCallActivity activity;

    PipClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("PipWindow clicked", InCallActivity.class);
        this.activity.pipView.setSmallSize(!this.activity.pipView.smallSize);
    }
}
