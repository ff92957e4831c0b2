package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

/**
 * Asks for confirmation before deleting. No status is passed along; the deletion goes through the
 * activity alone.
 */
final class DeleteStatusClickListener implements View.OnClickListener {
    final StatusListAdapter adapter;

    DeleteStatusClickListener(StatusListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogBuilder dialog = AlertDialogBuilder
                .newInstance(true);
        dialog.setTitle(R.string.profile_status_delete)
            .setMessage(R.string.profile_status_delete_info)
            .setLeftButton(R.string.cancel).setRightButton(
                        R.string.delete)
            .rightButtonListener = new DeleteStatusDialogListener(this);
        dialog.show(adapter.activity);
    }
}
