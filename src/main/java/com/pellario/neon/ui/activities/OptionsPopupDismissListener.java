/*
 * Tells the conversation activity through onUpEvent that the options popup opened by
 * ShowOptionsMenuRunnable has been dismissed.
 */
package com.pellario.neon.ui.activities;

import android.widget.PopupWindow;

final class OptionsPopupDismissListener
    implements PopupWindow.OnDismissListener
{

    final ShowOptionsMenuRunnable runnable;

    public final void onDismiss()
    {
        runnable.activity.onUpEvent();
    }

    OptionsPopupDismissListener(ShowOptionsMenuRunnable showoptionsmenurunnable)
    {
        super();
        runnable = showoptionsmenurunnable;
    }
}
