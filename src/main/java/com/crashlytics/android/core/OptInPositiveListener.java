/*
 * Dialog button handler that records an accepted opt-in (true) on the shared latch and dismisses
 * the dialog, without enabling always-send as AlwaysSendListener does.
 */
package com.crashlytics.android.core;

import android.content.DialogInterface;

final class OptInPositiveListener
        implements DialogInterface.OnClickListener
{
    final CrashPromptDialog$OptInLatch latch;

    OptInPositiveListener(CrashPromptDialog$OptInLatch latch)
    {
        super();
        this.latch = latch;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        latch.setOptIn(true);
        dialog.dismiss();
    }
}
