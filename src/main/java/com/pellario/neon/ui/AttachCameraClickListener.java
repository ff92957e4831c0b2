/*
 * Forwards a tap on the camera button to the input panel's action listener.
 */
package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen to take a picture.
 */
final class AttachCameraClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachCameraClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The listener is read on each tap, so one set later still counts; with none set the tap
        // does nothing.
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachCamera();
        }
    }
}
