/*
 * Listens for messageRecallResult events and counts, on its AnalyticsTracker owner, how many
 * message recalls succeeded and how many failed.
 */
package com.pellario.neon.analytics;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.MessageRecallStatus;

import org.json.JSONException;

final class RecallResultListener implements EventListener {

    final AnalyticsTracker owner;

    RecallResultListener(AnalyticsTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onEvent(EventMessage message) {
        if ("messageRecallResult".equals(message.type)) {
            try {
                // A missing or non-string recallStatus raises JSONException, which is logged and
                // leaves both counters unchanged.
                final MessageRecallStatus status = MessageRecallStatus.fromString(
                        message.data.getString("recallStatus")
                );

                switch (status) {
                    case Recalled:
                        owner.recalledMessageCount++;
                        break;
                    case Failed:
                        owner.failedRecallCount++;
                        break;
                    // Statuses other than Recalled and Failed change neither counter.
                    default:
                        break;
                }
            } catch (final JSONException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Reset does nothing here, so the owner's recall counters are not cleared by this listener.
     */
    @Override
    public final void onReset() {
        // no-op
    }
}
