package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class ImeSubmitListener
    implements android.widget.TextView.OnEditorActionListener
{

    final EditProfileNameActivity activity;

    ImeSubmitListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        // Submits on the "done" action or on an enter key press
        while(i == 6 || i == 0 && keyEvent != null && keyEvent.getKeyCode() == 66) 
        {
            // Action 6 is IME_ACTION_DONE, 0 is IME_NULL and key code 66 is KEYCODE_ENTER. The
            // body returns at once, so it never loops.
            EditProfileNameActivity.submitName(activity);
            return true;
        }
        return false;
    }
}
