/*
 * Toggles the panel's live location view on each tap through the panel's static helper, without
 * the action listener.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Opens or closes the live location share view.
 */
final class AttachGlympseClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachGlympseClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanel.Glympse);
    }
}
