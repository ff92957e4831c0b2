package com.pellario.neon.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key sends, unless the panel lets it start a new line (or shift is held).
 */
final class MessageInputKeyListener implements View.OnKeyListener {

    final EmoticonInputPanel panel;

    MessageInputKeyListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || panel.keyboardEnterAsNewLineAllowed || event.isShiftPressed()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && panel.actionClickedListener != null
                && panel.sendButton.isClickable()) {
            panel.actionClickedListener.onSend();
        }
        return true;
    }
}
