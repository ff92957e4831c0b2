/*
 * Each tap flips the panel's high-priority state and, only while the options button shows the
 * priority icon, marks that button selected to match.
 */
package com.pellario.neon.ui;

import android.view.View;

import com.pellario.neon.ui.views.IconType;

/**
 * Turns high priority for the next message on or off.
 */
final class PriorityClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    PriorityClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        final boolean high = !panel.highPriorityState.peek();
        panel.setHighPriority(high);
        // The button is left untouched while it shows any other icon.
        if (panel.messageOptionsButton.getIconType() == IconType.PRIORITY) {
            panel.messageOptionsButton.setSelected(high);
        }
    }
}
