/*
 * Applies an edit: it trims the dialog's text and passes it to UpdateStatusActivity.updateStatus,
 * together with the status captured by the parent click listener.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.dialogs.FileEntry;

final class EditStatusDialogListener implements DialogInterface.OnClickListener {
    final EditStatusClickListener parent;
    final FileEntry dialog;

    EditStatusDialogListener(EditStatusClickListener editStatusClickListener, FileEntry dialog) {
        parent = editStatusClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("RightButton Clicked", SelectCategoryActivity.class);
        // this.dialog is the FileEntry field; the DialogInterface parameter of the same name is
        // not used.
        String msg = this.dialog.getText().trim();
        UpdateStatusActivity.updateStatus(parent.adapter.activity, parent.status, msg);
    }
}
