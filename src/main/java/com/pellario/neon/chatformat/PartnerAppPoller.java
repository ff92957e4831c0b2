/*
 * Conditional task that reads a partner app's state from the ads model and publishes it to the
 * session's observable state. On the first result saying the app doesn't exist, it instead
 * registers the session's response listener and submits an add request.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.model.PartnerAppAdd;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class PartnerAppPoller extends ConditionalTask {
    final PartnerAppSession owner;

    PartnerAppPoller(final PartnerAppSession owner) {
        this.owner = owner;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean downInterval = true;
        LoadedData newState = BbmApplication.getAdsModel().getPartnerApp(this.owner.partnerId);
        // Only the first NO triggers the add request, and that NO is not published. Any later NO
        // is published.
        if (newState.exists == TriState.NO) {
            if (!this.owner.addRequested) {
                // Ask once for the partner app to be added and wait for the response.
                this.owner.addRequested = true;
                BbmApplication.getChatModel().addListener(this.owner.responseListener);
                BbmApplication.getAdsModel().submit(new PartnerAppAdd(this.owner.partnerId));
            } else {
                this.owner.state.set(newState);
            }
        } else {
            // Any state other than NO is published at once.
            this.owner.state.set(newState);
            if (newState.exists == TriState.MAYBE) {
                downInterval = false;
            }
        }
        return downInterval;
    }
}
