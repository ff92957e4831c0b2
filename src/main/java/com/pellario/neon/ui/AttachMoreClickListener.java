/*
 * Toggles the panel's attachment view on each tap; unlike the attach buttons it needs no action
 * listener.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Opens or closes the attachments view.
 */
final class AttachMoreClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachMoreClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        EmoticonInputPanel.toggleLowerPanel(panel, LowerPanel.Attachment);
    }
}
