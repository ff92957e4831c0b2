/*
 * Touch listener that calls startChatByPin and consumes the event while the search view is
 * expanded. Each touch event, not only a completed tap, triggers the call; when collapsed, touches
 * pass through.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class StartChatTouchToggle implements View.OnTouchListener {
    final StartChatActivity activity;

    StartChatTouchToggle(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.activity.visible) {
            return false;
        }
        StartChatActivity.startChatByPin(this.activity);
        return true;
    }
}
