/*
 * Hides the soft keyboard when the root layout of GroupEventsAddActivity is tapped. Tapping
 * outside the text fields therefore dismisses it.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class RootLayoutClickListener implements View.OnClickListener {
    final GroupEventsAddActivity activity;

    RootLayoutClickListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("mLayoutRoot Clicked", GroupEventsAddActivity.class);
        ToastUtils.setKeyboardVisible(this.activity, false);
    }
}
