/*
 * Confirm-button handler for the list-item editor: it logs, commits the edit through the activity,
 * and then hides the soft keyboard.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EditListPositiveClickListener implements View.OnClickListener {

    final EditListItemActivity activity;

    EditListPositiveClickListener(EditListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.warn("mButtonToolbar Positive Button Clicked", EditListItemActivity.class);
        Logger.warn("positivebutton onClick", EditListItemActivity.class);
        // The commit runs first, so the keyboard is hidden only after the edit has been handed to
        // the activity.
        activity.commitUpdate();
        ToastUtils.setKeyboardVisible(activity, false);
    }

}
