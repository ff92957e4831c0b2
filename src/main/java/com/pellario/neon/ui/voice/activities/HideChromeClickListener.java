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
        if (CallManager.getInstance(this.activity).isVideoCall() && this.activity.fullScreen && (decorView.getSystemUiVisibility() & 2) == 0) {
            Logger.info("Hide chrome", InCallActivity.class);
            // 1798 combines hide-navigation, fullscreen, and the layout-stable,
            // layout-hide-navigation and layout-fullscreen flags.
            decorView.setSystemUiVisibility(1798);
        }
    }
}
