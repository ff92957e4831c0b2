/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.pellario.neon.invite;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final InvitesActivity activity;

    DismissDialogListener(InvitesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
