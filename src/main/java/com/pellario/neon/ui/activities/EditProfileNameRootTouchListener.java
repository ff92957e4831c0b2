/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to. It logs
 * each touch event first, and it never consumes the touch.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EditProfileNameRootTouchListener
    implements View.OnTouchListener
{

    /**
     * The activity that is passed to ToastUtils.hideKeyboard as the context whose keyboard is
     * hidden.
     */
    final EditProfileNameActivity activity;

    EditProfileNameRootTouchListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        Logger.logUiEvent("mOnRootTouchListener onTouch", EditProfileNameActivity.class);
        // Only ACTION_DOWN hides the keyboard. Every action returns false, so the touch still
        // reaches other handlers.
        switch(event.getAction())
        {
        default:
            return false;

        case MotionEvent.ACTION_DOWN:
            ToastUtils.hideKeyboard(activity, true);
            break;
        }
        return false;
    }
}
