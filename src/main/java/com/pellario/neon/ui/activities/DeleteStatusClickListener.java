/*
 * Asks for confirmation before deleting a status, using an alert with Cancel and Delete buttons
 * where Delete runs DeleteStatusDialogListener. The listener holds no status item, so the status
 * deleted is the activity's selected one.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

final class DeleteStatusClickListener implements View.OnClickListener {
    final StatusListAdapter adapter;

    DeleteStatusClickListener(StatusListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogBuilder dialog = AlertDialogBuilder
                .create(true);
        dialog.setTitle(R.string.profile_status_delete)
            .setMessage(R.string.profile_status_delete_info)
            .setNegativeButton(R.string.cancel).setPositiveButton(
                        R.string.delete)
            .positiveListener = new DeleteStatusDialogListener(this);
        dialog.show(adapter.activity);
    }
}
