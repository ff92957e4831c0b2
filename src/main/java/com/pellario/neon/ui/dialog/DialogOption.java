package com.pellario.neon.ui.dialog;

import com.pellario.neon.ui.activities.ActionCallback;

/** One choice of an options dialog: its label, its value and what choosing it does. */
public final class DialogOption {
    public final int labelId;
    public final int value;
    public final ActionCallback action;

    public DialogOption(int labelId, int value, ActionCallback action) {
        this.labelId = labelId;
        this.value = value;
        this.action = action;
    }
}
