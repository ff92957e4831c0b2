/*
 * Opens the edit dialog for one status row, prefilled with that status's text and limited to 256
 * characters like the add dialog. Done runs EditStatusDialogListener, which reaches the status
 * through this listener's status field.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.model.StatusItem;
import com.pellario.neon.ui.dialogs.FileEntry;

final class EditStatusClickListener implements View.OnClickListener {
    final StatusListAdapter adapter;
    final StatusItem status;

    EditStatusClickListener(StatusListAdapter adapter, StatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        FileEntry dialog = FileEntry.newInstance();
        dialog.maxLength = 256;
        dialog.setTitle(R.string.widget_edit_status_message)
            .setLeftButton(R.string.cancel).setRightButton(
                        R.string.done)
            .rightButtonListener = new EditStatusDialogListener(
                this, dialog);
        dialog.setText(status.text);
        dialog.show(adapter.activity);
    }
}
