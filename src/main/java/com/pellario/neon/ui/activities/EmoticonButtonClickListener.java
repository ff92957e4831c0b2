/*
 * Click listener that toggles the emoticon picker. After logging the tap, it hides the picker if
 * emoticonPickerShown is set and shows it otherwise. Each tap makes one call to
 * setEmoticonPickerShown with the opposite of the current flag.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EmoticonButtonClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    EmoticonButtonClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("emoticonButton Clicked", EditProfileNameActivity.class);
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
