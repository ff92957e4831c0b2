/*
 * Negative button of the discard-confirmation dialog in GroupEventsAddActivity. It dismisses the
 * dialog and finishes the activity, so the unsaved event is dropped.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class DiscardConfirmNegativeListener implements DialogInterface.OnClickListener {
    final GroupEventsAddActivity activity;

    DiscardConfirmNegativeListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("Discard confirmation dialog negative Button Clicked", GroupEventsAddActivity.class);
        dialog.dismiss();
        this.activity.finish();
    }
}
