/*
 * Background task whose computed result is the state returned by getState() on the given
 * PartnerAppSession. Like ContactIdLoader, it passes a zero byte to BackgroundTask.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class PartnerContactTask extends BackgroundTask {
    final SendContactInfoToPartnerAppActivity activity;
    final PartnerAppSession source;

    PartnerContactTask(SendContactInfoToPartnerAppActivity activity, PartnerAppSession source) {
        super((byte) 0);
        this.activity = activity;
        this.source = source;
    }

    @Override
    protected final Object compute() throws TaskException {
        return source.getState();
    }
}
