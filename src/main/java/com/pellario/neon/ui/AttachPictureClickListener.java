package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen for a picture; a handled click closes the lower panel.
 */
final class AttachPictureClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachPictureClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null && panel.actionClickedListener.onAttachPicture()) {
            panel.hideLowerPanel();
        }
    }
}
