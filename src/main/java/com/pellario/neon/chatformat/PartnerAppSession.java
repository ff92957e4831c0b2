/*
 * Tracks one partner app's loaded state. The constructor wires the poller and response listener to
 * this session and starts polling immediately. The poller may request an add, and the response
 * listener starts the poller again when the add response arrives.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableValue;

public final class PartnerAppSession {
    String partnerId;
    ObservableValue<LoadedData> state;
    boolean addRequested = false;
    EventListener responseListener;
    ConditionalTask poller;

    public PartnerAppSession(final String newPartnerId) {
        state = new ObservableValue<LoadedData>(new LoadedData());
        responseListener = new PartnerAppResponseListener(this);
        poller = new PartnerAppPoller(this);
        this.partnerId = newPartnerId;
        // Normalised before start because the poller reads partnerId when it queries the ads
        // model.
        if (this.partnerId == null) {
            this.partnerId = "";
        }
        poller.start();
    }

    public final LoadedData getState() throws NullPointerException {
        return state.get();
    }
}
