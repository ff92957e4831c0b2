// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import com.glympse.android.core.GArray;

import java.util.ArrayList;
import java.util.List;

/** One share of the location for a duration, with its invites and listeners. */
public final class GTicket {
    private final GArray<GInvite> invites = new GArray<>();
    final List<GEventListener> listeners = new ArrayList<>();
    private int duration;
    private String message;
    private GPlace destination;
    private long expireTime;
    boolean request;
    String id;
    StandInGlympse owner;

    GTicket(int duration, String message, GPlace destination) {
        this.duration = duration;
        this.message = message;
        this.destination = destination;
    }

    public void addInvite(GInvite invite) {
        invites.add(invite);
    }

    public GArray<GInvite> getInvites() {
        return invites;
    }

    public void addListener(GEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GEventListener listener) {
        listeners.remove(listener);
    }

    /** Starts the share again from now with the new duration, message and destination. */
    public void modify(int duration, String message, GPlace destination) {
        this.duration = duration;
        this.message = message;
        this.destination = destination;
        if (owner != null) {
            expireTime = owner.getTime() + duration;
        }
    }

    void start(long now) {
        expireTime = now + duration;
    }

    public boolean isActive() {
        return owner != null && expireTime > owner.getTime();
    }

    public void expire() {
        if (owner != null) {
            expireTime = owner.getTime();
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public GPlace getDestination() {
        return destination;
    }

    public boolean isRequest() {
        return request;
    }

    public String getId() {
        return id;
    }
}
