/*
 * Reacts to focus changes on a view of the broadcast screen: losing focus closes the emoticon
 * picker and hides the emoticon button area, and gaining focus shows that area and the keyboard.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.ToastUtils;

final class BroadcastSearchFocusListener implements View.OnFocusChangeListener
{
    BroadcastSearchFocusListener(final BroadcastActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus)
    {
        if (!hasFocus)
        {
            activity.hideEmoticonPicker();
            activity.emoticonButtonArea.setVisibility(View.GONE);
        }
        else
        {
            activity.emoticonButtonArea.setVisibility(View.VISIBLE);
            ToastUtils.showKeyboard(activity);
        }
    }

    final BroadcastActivity activity;
}
