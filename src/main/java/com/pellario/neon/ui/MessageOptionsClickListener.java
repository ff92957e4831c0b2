package com.pellario.neon.ui;

import android.view.View;

/**
 * Shows or hides the row of message options (priority and timebomb) in place of the input field.
 */
final class MessageOptionsClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    MessageOptionsClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.messageOptionsSelected = !panel.messageOptionsSelected;
        panel.messageOptionsFlipper.setDisplayedChild(panel.messageOptionsSelected ? 1 : 0);
        panel.messageOptionsButton.setSelected(panel.messageOptionsSelected);
    }
}
