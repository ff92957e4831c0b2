/*
 * Editor action listener that submits the name through EditProfileNameActivity.submitName on the
 * IME done action or an enter key press.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        // Submits on the "done" action or on an enter key press
        if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            EditProfileNameActivity.submitName(activity);
            // Returning true consumes the action; other actions return false and get the editor's
            // default handling. The null check covers IME_NULL actions that arrive without a key
            // event.
            return true;
        }
        return false;
    }
}
