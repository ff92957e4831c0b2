/*
 * Touch handler for a root view that logs every touch event and hides the soft keyboard when a
 * touch starts. It accepts any Activity, although the log tag names ReportProblemActivity.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class RootTouchListener implements View.OnTouchListener {

    final Activity activity;

    RootTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Logger.log("mOnRootTouchListener onTouch", ReportProblemActivity.class);
        // Only the initial touch-down hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastUtils.setKeyboardVisible(activity, false);
        }
        // Returning false leaves the event unconsumed, so the touched view still receives its
        // normal touch handling.
        return false;
    }

}
