/*
 * Holds the current call state and turns each real change into one callback for each registered
 * listener.
 */
package com.pellario.neon.call;

import com.rim.bbm.BbmMediaCallService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of the one call the device can hold: 0 idle, 1 incoming, 2 calling, 3 connecting,
 * 4 connected, 5 ending. Each change is told to the listeners.
 */
public final class CallSession {
    public static final int IDLE = 0;
    public static final int INCOMING = 1;
    public static final int CALLING = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;
    public static final int ENDING = 5;

    public final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts idle; setState accepts any int without a range check.
     */
    private int state = IDLE;

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        // Setting the same state again calls no listener.
        if (newState == state) {
            return;
        }
        // The state is stored before listeners are notified, so a listener that calls getState
        // sees the new value.
        state = newState;
        // The copy-on-write list lets a listener remove itself during this loop. INCOMING,
        // CALLING, CONNECTING and any other value go to onCallUpdated.
        for (CallEventListener listener : listeners) {
            if (newState == IDLE) {
                listener.onCallIdle();
            } else if (newState == CONNECTED) {
                listener.onCallStarted();
            } else if (newState == ENDING) {
                listener.onCallEnding();
            } else {
                listener.onCallUpdated();
            }
        }
    }

    public BbmMediaCallService getMediaCallService() {
        return BbmMediaCallService.getInstance();
    }
}
