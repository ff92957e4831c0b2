/*
 * Positive button of the discard-changes dialog in GroupEventDetailsActivity. It only dismisses
 * the dialog, so the user stays on the details screen with their edits.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class EventDetailsDiscardPositiveListener implements DialogInterface.OnClickListener {
    final GroupEventDetailsActivity activity;

    EventDetailsDiscardPositiveListener(GroupEventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("Discard Changes dialog positive Button Clicked", GroupEventDetailsActivity.class);
        dialog.dismiss();
    }
}
