package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

/**
 * Touching one of NewListItemActivity's spinners hides the keyboard first, so the spinner's list
 * is not covered by it.
 */
final class SpinnerTouchListener implements View.OnTouchListener {
    final NewListItemActivity activity;

    SpinnerTouchListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.getWindow() != null && activity.getWindow().getCurrentFocus() != null) {
            ToastUtils.hideKeyboard(activity, true);
        }
        // The spinner still handles the touch and opens.
        return false;
    }
}
