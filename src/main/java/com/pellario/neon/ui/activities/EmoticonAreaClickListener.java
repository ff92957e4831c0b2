/*
 * Hides the soft keyboard when the emoticon button area of the broadcast screen is clicked,
 * logging the click first; the clicked view itself is not used.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EmoticonAreaClickListener implements View.OnClickListener {
    final BroadcastActivity activity;

    EmoticonAreaClickListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.log("mEmoticonButtonArea Clicked", BroadcastActivity.class);
        ToastUtils.setKeyboardVisible(activity, false);
    }
}
