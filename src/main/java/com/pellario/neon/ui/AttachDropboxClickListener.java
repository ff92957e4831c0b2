package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen for a file from the cloud file picker.
 */
final class AttachDropboxClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachDropboxClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachDropbox();
        }
    }
}
