/*
 * Dialog button handler that turns on sending reports without further prompts, records an opt-in
 * on the shared latch, then closes the dialog.
 */
package com.crashlytics.android.core;

import android.content.DialogInterface;

final class AlwaysSendListener
    implements DialogInterface.OnClickListener
{
    final CrashPromptDialog$AlwaysSendCallback alwaysSendCallback;
    final CrashPromptDialog$OptInLatch latch;

    AlwaysSendListener(CrashPromptDialog$AlwaysSendCallback alwaysSendCallback, CrashPromptDialog$OptInLatch latch)
    {
        super();
        this.alwaysSendCallback = alwaysSendCallback;
        this.latch = latch;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Runs before setOptIn, so the always-send choice is recorded ahead of the opt-in result.
        alwaysSendCallback.sendUserReportsWithoutPrompting(true);
        latch.setOptIn(true);
        dialog.dismiss();
    }
}
