/*
 * Handles the Add button of the new-status dialog. It trims the entered text and passes it, with
 * the check box state, to UpdateStatusActivity.addStatus on the activity held by the parent
 * listener.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.dialogs.FileEntry;

final class AddStatusDialogListener implements DialogInterface.OnClickListener {
    final AddStatusClickListener parent;
    final FileEntry dialog;

    AddStatusDialogListener(AddStatusClickListener addStatusClickListener, FileEntry dialog) {
        parent = addStatusClickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("RightButton Clicked", UpdateStatusActivity.class);
        // The DialogInterface parameter is shadowed by the field; this.dialog is the FileEntry
        // whose text is read.
        String msg = this.dialog.getText().trim();
        // Only a visible check box counts as checked
        UpdateStatusActivity.addStatus(parent.activity, msg, this.dialog.checkBox != null
                && this.dialog.checkBox.getVisibility() != View.GONE
                ? this.dialog.checkBox.isChecked() : false);
    }
}
