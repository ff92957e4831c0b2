package com.pellario.neon.ui.dialogs;

import com.pellario.neon.ui.activities.ActionCallback;

/**
 * One row of a menu dialog: its label and icon resources and the action run when it is picked.
 */
public final class DialogMenuItem {

    public final int label;
    public final int icon;
    public final ActionCallback action;

    public DialogMenuItem(int label, int icon, ActionCallback action) {
        this.label = label;
        this.icon = icon;
        this.action = action;
    }
}
