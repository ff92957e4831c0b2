package com.pellario.neon.ui.dialogs;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * The hint a protected conversation shows over its window while the key exchange runs; mode tells
 * which step it describes (3: waiting for the other side to finish).
 */
public class KeyExchangeHintPanel extends PopupWindow {

    final Activity activity;
    /** The step the hint describes. */
    public int mode;

    public KeyExchangeHintPanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
