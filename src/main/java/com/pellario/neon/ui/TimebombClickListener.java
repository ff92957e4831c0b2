/*
 * On click, opens or closes the panel's timebomb picker through
 * EmoticonInputPanel.toggleLowerPanel.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Opens or closes the timebomb picker.
 */
final class TimebombClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    TimebombClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanel.Timebomb);
    }
}
