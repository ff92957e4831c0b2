/*
 * Positive button of the discard-confirmation dialog in GroupEventsAddActivity. It only dismisses
 * the dialog, which leaves the user in the editor with their input intact.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class DiscardConfirmPositiveListener implements DialogInterface.OnClickListener {
    final GroupEventsAddActivity activity;

    DiscardConfirmPositiveListener(GroupEventsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.debug("Discard confirmation dialog positive Button Clicked", GroupEventsAddActivity.class);
        dialog.dismiss();
    }
}
