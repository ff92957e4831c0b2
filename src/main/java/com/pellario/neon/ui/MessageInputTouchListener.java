package com.pellario.neon.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the input field while another lower panel shows brings the keyboard back.
 */
final class MessageInputTouchListener implements View.OnTouchListener {

    final EmoticonInputPanel panel;

    MessageInputTouchListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && panel.lowerPanelMode != LowerPanel.Keyboard
                && panel.lowerPanelMode != LowerPanel.KeyboardShowing && panel.lowerPanelMode != LowerPanel.None) {
            panel.setLowerPanel(LowerPanel.Keyboard);
        }
        return false;
    }
}
