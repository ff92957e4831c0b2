/*
 * Picker callback that inserts the chosen emoticon into whichever of the nickname or name field
 * has focus, then closes the picker.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.EmoticonPicker;
import com.pellario.neon.ui.EmoticonPickerListener;

final class EmoticonInsertListener
    implements EmoticonPickerListener
{

    final EditProfileNameActivity activity;

    EmoticonInsertListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEmoticonSelected(String s)
    {
        // The nickname field is checked first. If neither field has focus, nothing is inserted,
        // but the picker still closes.
        if(activity.nicknameEditText != null && activity.nicknameEditText.isFocused())
            EmoticonPicker.insertEmoticon(activity.nicknameEditText, s);
        else
        if(activity.nameEditText != null && activity.nameEditText.isFocused())
            EmoticonPicker.insertEmoticon(activity.nameEditText, s);
        EditProfileNameActivity.setEmoticonPickerShown(activity, false);
    }
}
