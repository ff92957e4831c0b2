/*
 * Click listener that logs the tap and hides the soft keyboard through ToastUtils; it neither
 * opens nor closes the emoticon picker.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EmoticonButtonAreaClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    EmoticonButtonAreaClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mEmoticonButtonArea Clicked", EditProfileNameActivity.class);
        ToastUtils.hideKeyboard(activity, false);
    }
}
