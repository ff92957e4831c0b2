package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.LowerPanel;

/**
 * Sets the lower panel of the input panel, if it still exists.
 */
final class LowerPanelRunnable implements Runnable {
    final ViewChannelPostActivity activity;
    final LowerPanel panel;

    LowerPanelRunnable(ViewChannelPostActivity activity, LowerPanel lowerPanel) {
        this.activity = activity;
        panel = lowerPanel;
    }

    @Override
    public final void run() {
        if (activity.inputPanel != null) {
            activity.inputPanel.setLowerPanel(panel);
        }
    }
}
