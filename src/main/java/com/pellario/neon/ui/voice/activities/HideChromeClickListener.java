/*
 * Hides the system bars on a tap, but only during a video call in full-screen mode.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;

final class HideChromeClickListener implements View.OnClickListener {
    final InCallActivity activity;

    HideChromeClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onClick(View view) {
        View decorView = this.activity.getWindow().getDecorView();
        // Runs only while the hide-navigation flag is clear, so a tap with the bars already hidden
        // does nothing. The LAYOUT flags lay the content out behind the bars, and LAYOUT_STABLE
        // keeps that layout fixed as the bars come and go.
        if (CallManager.getInstance(this.activity).isVideoCall() && this.activity.fullScreen && (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            Logger.info("Hide chrome", InCallActivity.class);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
