package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class NameFocusChangeListener
    implements android.view.View.OnFocusChangeListener
{

    final EditProfileNameActivity activity;

    NameFocusChangeListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Losing focus closes the picker and removes the toolbar. Gaining focus
        // shows both the toolbar and the keyboard.
        if(!hasFocus)
        {
            activity.hideEmoticonPicker();
            activity.inputToolbar.setVisibility(View.GONE);
            return;
        } else
        {
            activity.inputToolbar.setVisibility(View.VISIBLE);
            ToastUtils.showKeyboard(activity);
            return;
        }
    }
}
