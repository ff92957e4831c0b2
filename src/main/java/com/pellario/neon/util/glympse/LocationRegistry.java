package com.pellario.neon.util.glympse;

import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GTicket;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

/**
 * Looks up the state of a live-location share by its key (see {@link LocationKeys}) among the shares
 * of the running location service.
 */
public final class LocationRegistry {

    private LocationRegistry() {
    }

    /** The share's current state; null for a null key. Loading (MAYBE) until the service runs. */
    public static ObservableValue<LocationState> lookup(String key) {
        if (key == null) {
            return new ObservableValue<>(null);
        }
        final LocationState entry = new LocationState(key);
        final GGlympse glympse = GlympseManager.getInstance().glympse;
        if (glympse != null) {
            final GTicket ticket = GlympseManager.getInstance().sessions.findTicket(key);
            if (ticket == null) {
                entry.state = TriState.NO;
            } else {
                entry.state = TriState.YES;
                entry.expiresAt = ticket.getExpireTime();
                entry.duration = ticket.getDuration();
                entry.ended = !ticket.isActive();
            }
        }
        return new ObservableValue<>(entry);
    }
}
