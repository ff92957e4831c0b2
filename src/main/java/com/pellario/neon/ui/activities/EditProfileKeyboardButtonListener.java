/*
 * Toggles the emoticon picker in the profile name editor. Each tap logs the event, then uses
 * setEmoticonPickerShown to hide the picker if it is shown and to show it otherwise.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EditProfileKeyboardButtonListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    EditProfileKeyboardButtonListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mKeyboardButton Clicked", EditProfileNameActivity.class);
        // The current flag decides the new state, which is always its opposite.
        if(activity.emoticonPickerShown)
        {
            EditProfileNameActivity.setEmoticonPickerShown(activity, false);
            return;
        } else
        {
            EditProfileNameActivity.setEmoticonPickerShown(activity, true);
            return;
        }
    }
}
