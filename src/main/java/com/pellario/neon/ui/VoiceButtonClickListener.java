/*
 * On click, opens or closes the panel's voice note recorder through
 * EmoticonInputPanel.toggleLowerPanel.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Opens or closes the voice note recorder.
 */
final class VoiceButtonClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    VoiceButtonClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanel.VoiceNote);
    }
}
