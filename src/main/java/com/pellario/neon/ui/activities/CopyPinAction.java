/*
 * Conditional task that copies a PIN to the clipboard and shows a confirmation toast. attempt
 * returns false and copies nothing while the activity's channel has exists MAYBE; otherwise it
 * copies and returns true. It prefers pinObserver's value, then displayPin, then pinSource.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

import java.util.Locale;

final class CopyPinAction extends ConditionalTask {
    final CaptureBarcodeActivity activity;

    CopyPinAction(final CaptureBarcodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean handled = true;
        // With no channel uri the existence check is skipped and the copy goes ahead.
        if (! StringUtils.isEmpty(activity.channelUri)) {
            if (activity.appDataStore.getChannel(activity.channelUri).exists == TriState.MAYBE) {
                handled = false; // don't copy while the channel's state is unknown
            }
        }
        if (handled) {
            if (! StringUtils.isEmpty(activity.pinObserver.get())) {
                // Locale.US keeps the uppercasing the same on every device locale; the channel PIN
                // gets the label bbmChannelPin and the other two get bbmUserPin.
                ToastUtils.copyToClipboard(activity, ClipData.newPlainText("bbmChannelPin", activity.pinObserver.get().toUpperCase(Locale.US)));
            } else if (! TextUtils.isEmpty((CharSequence) activity.displayPin.get())) {
                ToastUtils.copyToClipboard(activity, ClipData.newPlainText("bbmUserPin", (CharSequence) activity.displayPin.get()));
            } else {
                ToastUtils.copyToClipboard(activity, ClipData.newPlainText("bbmUserPin", activity.pinSource.get().toUpperCase(Locale.US)));
            }
            ToastUtils.showToast(activity, activity.getString(R.string.profile_pin_copied));
        }
        return handled;
    }
}
