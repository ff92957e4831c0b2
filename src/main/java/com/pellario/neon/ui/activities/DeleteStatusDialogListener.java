/*
 * Completes the delete dialog by calling UpdateStatusActivity.deleteSelectedStatus on the
 * activity, reached through the parent click listener's adapter. The button index is not checked,
 * because this listener is registered only as the positive listener.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class DeleteStatusDialogListener implements DialogInterface.OnClickListener {
    final DeleteStatusClickListener parent;

    DeleteStatusDialogListener(DeleteStatusClickListener deleteStatusClickListener) {
        parent = deleteStatusClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.info("RightButton Clicked", UpdateStatusActivity.class);
        UpdateStatusActivity.deleteSelectedStatus(parent.adapter.activity);
    }
}
