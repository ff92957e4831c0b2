/*
 * Negative button of the discard-changes dialog in GroupEventDetailsActivity. It dismisses the
 * dialog and finishes the activity, so the unsaved edits are dropped.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class EventDetailsDiscardNegativeListener implements DialogInterface.OnClickListener {
    final GroupEventDetailsActivity activity;

    EventDetailsDiscardNegativeListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("Discard Changes dialog negative Button Clicked", GroupEventDetailsActivity.class);
        dialog.dismiss();
        this.activity.finish();
    }
}
