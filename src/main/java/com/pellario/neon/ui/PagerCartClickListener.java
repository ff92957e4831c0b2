package com.pellario.neon.ui;

import android.view.View;

/**
 * Hands the sticker pager's shop button to the screen's listener.
 */
final class PagerCartClickListener implements View.OnClickListener {

    final EmoticonInputPanel panel;

    PagerCartClickListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.cartClickListener != null) {
            panel.cartClickListener.onClick(view);
        }
    }
}
