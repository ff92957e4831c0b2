/*
 * Switches the conversation's lower panel back to the keyboard when run. It skips the call if
 * inputPanel is null at that moment.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.LowerPanel;

final class KeyboardPanelRunnable implements Runnable
{
    final PrivateConversationActivity activity;

    KeyboardPanelRunnable(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void run() {
        if (this.activity.inputPanel != null) {
            this.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
        }
    }
}
