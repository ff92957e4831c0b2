package com.pellario.neon.ui;

import android.view.View;

/**
 * Asks the screen to share one of the group's lists.
 */
final class AttachGroupListClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    AttachGroupListClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.actionClickedListener != null) {
            panel.actionClickedListener.onAttachGroupList();
        }
    }
}
