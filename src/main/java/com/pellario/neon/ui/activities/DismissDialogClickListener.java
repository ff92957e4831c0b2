/*
 * Dialog button listener that closes the dialog whichever button (which) was pressed, and has no
 * other effect.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final GroupSettingsActivity activity;
    
    DismissDialogClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
