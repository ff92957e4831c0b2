/*
 * Cancel-button handler for the list-item editor: it logs, closes the activity without committing,
 * and hides the soft keyboard.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EditListNegativeClickListener implements View.OnClickListener {

    final EditListItemActivity activity;

    EditListNegativeClickListener(EditListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.warn("mButtonToolbar Negative Button Clicked", EditListItemActivity.class);
        Logger.warn("negativebutton onClick", EditListItemActivity.class);
        activity.finish();
        // finish() only schedules the close, so the activity can still serve as the context for
        // hiding the keyboard here.
        ToastUtils.setKeyboardVisible(activity, false);
    }

}
