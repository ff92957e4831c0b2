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

    /** The share with this id or with an invite of this code, or null. */
    public GTicket findTicket(String code) {
        for (GTicket ticket : tickets) {
            if (code.equals(ticket.getId())) {
                return ticket;
            }
            for (int i = 0; i < ticket.getInvites().length(); i++) {
                if (code.equals(ticket.getInvites().at(i).getCode())) {
                    return ticket;
                }
            }
        }
        return null;
    }
}
