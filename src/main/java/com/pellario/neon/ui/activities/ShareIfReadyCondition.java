/*
 * Task that shows and publishes the QR code for the activity's nameField value once it is ready.
 * execute succeeds only for a non-group barcode with a non-empty nameField whose channel, if any,
 * no longer has exists MAYBE. It then shows the QR code, sends a group repository update carrying
 * it and returns true; otherwise it returns false and does nothing.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

final class ShareIfReadyCondition implements Task {
    final CaptureBarcodeActivity activity;

    ShareIfReadyCondition(final CaptureBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        // The channel clause passes when there is no channel uri, or when the channel's exists is
        // anything but MAYBE.
        if ((! activity.isGroupBarcode())
                && (! TextUtils.isEmpty((CharSequence) activity.nameField.get()))
                && ((StringUtils.isEmpty(activity.channelUri))
                || ((! StringUtils.isEmpty(activity.channelUri)) && (activity.appDataStore.getChannel(activity.channelUri).exists != TriState.MAYBE)))) {
            activity.showQrCode(activity.nameField.get());
            ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.createBool(true).withQrCode(activity.nameField.get()));
            return true;
        }
        return false;
    }
}
