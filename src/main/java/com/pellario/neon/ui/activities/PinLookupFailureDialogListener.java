package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class PinLookupFailureDialogListener
    implements DialogInterface.OnClickListener
{

    final EnterpriseContactSearchActivity activity;

    PinLookupFailureDialogListener(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The failure is acknowledged: the activity finishes with the users that could be found.
        activity.finishWithSelection();
    }
}
