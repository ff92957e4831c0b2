/*
 * Editor action handler for the PIN field. The IME send action calls
 * ViewProfileActivity.access$5100 on the activity and is reported as handled. Every other action
 * returns false, so default handling continues.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PinEditorActionListener implements TextView.OnEditorActionListener {



    final ViewProfileActivity activity;



    PinEditorActionListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent)
    {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEND)
        {
            ViewProfileActivity.access$5100(activity);

            handled = true;
        }

        return handled;
    }
}
