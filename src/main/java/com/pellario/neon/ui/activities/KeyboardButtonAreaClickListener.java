/*
 * Click listener that logs the tap and closes the emoticon picker through hideEmoticonPicker.
 * Unlike the focus-loss path in NameFocusChangeListener, it keeps the input toolbar shown.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class KeyboardButtonAreaClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    KeyboardButtonAreaClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mKeyboardButtonArea Clicked", EditProfileNameActivity.class);
        activity.hideEmoticonPicker();
        // The input toolbar stays in view after the picker closes.
        activity.inputToolbar.setVisibility(View.VISIBLE);
    }
}
