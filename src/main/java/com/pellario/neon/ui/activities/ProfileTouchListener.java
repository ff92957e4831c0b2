/*
 * Touch handler for the profile input. On ACTION_DOWN it hides the status bar's lower panel, asks
 * for the keyboard and leaves compose mode. It always returns false, so the touch still reaches
 * the view's own handling.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class ProfileTouchListener implements View.OnTouchListener {



    final ViewProfileActivity activity;



    ProfileTouchListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent)
    {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            activity.statusBar.hideLowerPanel();
            ToastUtils.setKeyboardVisible(activity, true);
            activity.setComposeMode(false);
        }

        return false;
    }
}
