/*
 * Sends every tap on its view to the channel post screen's input panel, which hides its lower
 * part.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Collapses the input panel when clicked.
 */
final class HideLowerPanelClickListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;

    HideLowerPanelClickListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.inputPanel.hideLowerPanel();
    }
}
