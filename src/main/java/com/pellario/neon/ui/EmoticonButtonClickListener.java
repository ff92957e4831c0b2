/*
 * Sends each tap on the emoticon button to the panel's toggleLowerPanel, naming the Emoticon lower
 * pane.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Opens or closes the emoticon picker.
 */
final class EmoticonButtonClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    EmoticonButtonClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanel.Emoticon);
    }
}
