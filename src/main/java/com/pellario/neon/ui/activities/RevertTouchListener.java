/*
 * Touch listener on the name field that restores the original name when a tap is released over the
 * field's trailing compound drawable.
 */
package com.pellario.neon.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.Logger;

final class RevertTouchListener implements View.OnTouchListener
{
    final EditProfileNameActivity activity;

    RevertTouchListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Acts once per tap, on release.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Index 2 of getCompoundDrawables is the right-hand slot; when that slot is empty, no
            // revert happens.
            Drawable drawable = activity.nameEditText.getCompoundDrawables()[2];
            // A tap on the trailing compound drawable restores the original text
            if(drawable != null && event.getRawX() >= (float)activity.nameEditText.getRight() - drawable.getBounds().width())
            {
                // Example: with the field's right at 700 and a drawable 48 wide, a release at raw
                // x 652 or beyond reverts.
                Logger.logUiEvent("revert nickname clicked", EditProfileNameActivity.class);
                activity.nameEditText.setText(activity.originalName);
                activity.nameEditText.setSelection(activity.originalName.length());
                // Consuming the tap keeps it from the field; other touches return false and are
                // handled as usual.
                return true;
            }
        }
        return false;
    }
}
