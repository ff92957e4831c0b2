package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen to share one of the group's events.
 */
final class AttachGroupEventClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachGroupEventClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachGroupEvent();
        }
    }
}
