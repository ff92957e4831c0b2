// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The shares this device has made. */
public final class GHistoryManager {
    final List<GTicket> tickets = new ArrayList<>();

    GHistoryManager() {
    }

    /** Forgets the shares that have run out. */
    public void purgeExpired() {
        for (Iterator<GTicket> it = tickets.iterator(); it.hasNext(); ) {
            if (!it.next().isActive()) {
                it.remove();
            }
        }
    }
}
