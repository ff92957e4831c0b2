package com.pellario.neon.ui.dialog;

import android.content.DialogInterface;

import java.util.List;

/** Runs the chosen option's action, then cancels the dialog, which lets its cancel listener finish up. */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    private final OptionsDialog dialog;
    private final List<DialogOption> options;

    public OptionClickListener(OptionsDialog dialog, List<DialogOption> options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface shown, int which) {
        options.get(which).action.onAction();
        shown.cancel();
    }
}
