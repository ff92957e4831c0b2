/*
 * Forwards a tap on the file button to the panel's action listener; while none is set the tap does
 * nothing.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen for a file.
 */
final class AttachFileClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachFileClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachFile();
        }
    }
}
