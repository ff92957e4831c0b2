/*
 * Hides the soft keyboard whenever the view it is attached to is touched. Returning false leaves
 * the event unconsumed, so scrolling and clicks still proceed.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class ContactsTouchListener implements View.OnTouchListener {
    ContactsTouchListener(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        ToastUtils.hideKeyboard(this.activity);
        return false;
    }
    
    private final SelectContactActivity activity;
}
