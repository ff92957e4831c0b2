/*
 * Touch listener on the nickname field that restores the original nickname when a tap is released
 * over the field's trailing icon.
 */
package com.pellario.neon.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.Logger;

final class NicknameRevertTouchListener
    implements View.OnTouchListener
{

    final EditProfileNameActivity activity;

    NicknameRevertTouchListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // This acts once per tap, on release.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Index 2 of getCompoundDrawables is the right-hand slot, where NicknameTextWatcher
            // puts the restore icon only while the text differs.
            Drawable drawable = activity.nicknameEditText.getCompoundDrawables()[2];
            // A tap on the trailing compound drawable restores the original nickname
            if(drawable != null && event.getRawX() >= (float)activity.nicknameEditText.getRight() - drawable.getBounds().width())
            {
                // Example: with the field's right edge at 900 and an icon 60 wide, a release at
                // raw x 840 or more reverts.
                Logger.logUiEvent("revert nickname clicked", EditProfileNameActivity.class);
                activity.nicknameEditText.setText(activity.originalNickname);
                activity.nicknameEditText.setSelection(activity.originalNickname.length());
                // Consuming the tap keeps it from reaching the field; other touches return false
                // and are handled as usual.
                return true;
            }
        }
        return false;
    }
}
