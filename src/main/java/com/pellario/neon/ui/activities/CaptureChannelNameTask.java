/*
 * Background task whose computed result is the PIN of the capture activity's channel, looked up by
 * channelUri in the activity's appDataStore.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;

final class CaptureChannelNameTask extends BackgroundTask {
    final CaptureBarcodeActivity activity;

    CaptureChannelNameTask(final CaptureBarcodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException {
        // With no channel uri there is nothing to look up, so the result is an empty string.
        if (StringUtils.isEmpty(activity.channelUri)) {
            return "";
        } else {
            final Channel channel = activity.appDataStore.getChannel(activity.channelUri);
            return channel.pin;
        }
    }
}
