package com.pellario.neon.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the send button while there is text, and the voice button when there is none.
 */
final class InputTextWatcher implements TextWatcher {

    final EmoticonInputPanel panel;

    InputTextWatcher(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (!panel.voiceSendDisabled) {
            panel.voiceSendFlipper.setDisplayedChild(text.length() == 0 ? 1 : 0);
        }
    }
}
