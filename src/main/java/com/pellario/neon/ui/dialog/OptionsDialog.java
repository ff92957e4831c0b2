package com.pellario.neon.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** A list dialog of options; the caller fills the builder and creates the dialog. */
public final class OptionsDialog {
    public final Context context;
    public final AlertDialog.Builder builder;

    public OptionsDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }
}
