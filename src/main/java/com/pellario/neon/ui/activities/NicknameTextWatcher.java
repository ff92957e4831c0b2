/*
 * Text watcher on the nickname field that, for every role except OWNER, shows the restore icon at
 * the field's end while the trimmed text differs from the original nickname, and removes it
 * otherwise.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pellario.neon.R;

final class NicknameTextWatcher
    implements TextWatcher
{

    final EditProfileNameActivity activity;

    NicknameTextWatcher(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        if(activity.role != ProfileRole.OWNER)
        {
            // The restore icon is shown only while the nickname differs from the original
            boolean changed;
            // Because of the trim, surrounding spaces alone are not a change: with original abc,
            // typing abc followed by a space keeps the icon hidden.
            if(!TextUtils.equals(activity.nicknameEditText.getText().toString().trim(), activity.originalNickname))
                changed = true;
            else
                changed = false;
            activity.nicknameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, changed ? R.drawable.ic_restore : 0, 0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    }
}
