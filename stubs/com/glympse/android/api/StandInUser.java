// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

/**
 * A person known here: this device's user (no code), whose share is its latest running one, or the
 * person of an opened invite code, whose share is known only when this device made it.
 */
final class StandInUser implements GUser {
    private final GHistoryManager history;
    private final String code;

    StandInUser(GHistoryManager history, String code) {
        this.history = history;
        this.code = code;
    }

    @Override
    public GTicket getActive() {
        if (code != null) {
            return history.findTicket(code);
        }
        for (int i = history.tickets.size() - 1; i >= 0; i--) {
            GTicket ticket = history.tickets.get(i);
            if (ticket.isActive() && !ticket.isRequest()) {
                return ticket;
            }
        }
        return null;
    }
}
