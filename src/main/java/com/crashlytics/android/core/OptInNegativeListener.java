/*
 * Dialog button handler that records a declined opt-in (false) on the shared latch and then
 * dismisses the dialog, leaving the always-send setting untouched.
 */
package com.crashlytics.android.core;

import android.content.DialogInterface;

final class OptInNegativeListener
        implements DialogInterface.OnClickListener
{
    final CrashPromptDialog$OptInLatch latch;

    OptInNegativeListener(CrashPromptDialog$OptInLatch latch)
    {
        super();
        this.latch = latch;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        latch.setOptIn(false);
        dialog.dismiss();
    }
}
