package com.pellario.neon.util.glympse;

import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GUser;
import com.pellario.neon.GlympseManager;

/**
 * Times of a person's live-location share.
 */
public final class TicketUtils {

    private TicketUtils() {
    }

    /** Milliseconds until the person's running share ends; 0 with no running share. */
    public static long getRemainingTime(GUser user) {
        final GTicket ticket = user.getActive();
        if (ticket == null) {
            return 0L;
        }
        final GGlympse glympse = GlympseManager.getInstance().glympse;
        final long now = glympse != null ? glympse.getTime() : System.currentTimeMillis();
        return Math.max(0L, ticket.getExpireTime() - now);
    }
}
