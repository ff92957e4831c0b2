package com.pellario.neon.ui;

import android.view.View;

/**
 * Hands the send button's click to the screen's listener.
 */
final class SendButtonClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    SendButtonClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onSend();
        }
    }
}
