package com.pellario.neon.ui;

import com.pellario.neon.task.ConditionalTask;

/**
 * Run when the panel's lower panel was closed: the message options row closes with it.
 */
final class LowerPanelHandler extends ConditionalTask {

    final EmoticonInputPanel panel;

    LowerPanelHandler(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    protected boolean attempt() {
        if (panel.messageOptionsSelected) {
            panel.messageOptionsSelected = false;
            panel.messageOptionsFlipper.setDisplayedChild(0);
            panel.messageOptionsButton.setSelected(false);
        }
        return true;
    }
}
