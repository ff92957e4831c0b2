/*
 * Sets the activity's dialogAccepted flag when OK is clicked in the dialog opened by
 * ShowDialogRunnable. ListAddListener later sets it back to false.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class DialogOkClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        outer.activity.dialogAccepted = true;
    }

    final ShowDialogRunnable outer;

    DialogOkClickListener(ShowDialogRunnable showdialogrunnable)
    {
        outer = showdialogrunnable;
    }
}
