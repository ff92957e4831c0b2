/*
 * Touch listener that resets the activity's emoticon state on each touch.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class AddChannelPostTouchListener implements View.OnTouchListener {

    final AddChannelPostActivity activity;

    AddChannelPostTouchListener(AddChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.resetEmoticonState();
        // Returning false leaves the touch for the view's own handling.
        return false;
    }
}
