package com.pellario.neon.util;

import android.widget.PopupWindow;

import com.pellario.neon.BbmApplication;

/**
 * Remembers, once the conversation's outer-circle tip is dismissed, that it was seen, so that it
 * is not shown again.
 */
public final class TipDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        BbmApplication.getDefaultPreferences().edit()
                .putBoolean("has_shown_outer_circle_conversation_tip", true).apply();
    }
}
