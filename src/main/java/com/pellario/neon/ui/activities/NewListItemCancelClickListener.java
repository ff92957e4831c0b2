/*
 * Cancel click handler for the add-item screen. It logs the tap, finishes the activity and asks
 * for the soft keyboard to be hidden.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

/**
 * Cancel button: closes the activity without calling saveListItem.
 */
final class NewListItemCancelClickListener implements View.OnClickListener {
    private final NewListItemActivity activity;

    NewListItemCancelClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.logInfo("mButtonToolbar NegativeButton Clicked", NewListItemActivity.class);
        this.activity.finish();
        // finish() only schedules the close, so the activity can still be passed here after that
        // call.
        ToastUtils.setKeyboardVisible(this.activity, false);
    }
}
