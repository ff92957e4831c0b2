package com.pellario.neon.util.glympse;

import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GTicket;
import com.glympse.android.core.CoreFactory;
import com.glympse.android.core.GPrimitive;
import com.pellario.neon.GlympseManager;

/**
 * The live-location shares of each contact: an object per contact id holding the invite code of
 * the share sent to that contact ("ticket") and the ids of the requests it sent ("incoming").
 */
public final class GlympseSessions {

    private static final String TICKET = "ticket";

    public final GPrimitive store = CoreFactory.createPrimitive(GPrimitive.TYPE_OBJECT);

    public boolean hasTicket(String contactId) {
        return getTicketId(contactId) != null;
    }

    /** The invite code of the share sent to the contact, or null. */
    public String getTicketId(String contactId) {
        final GPrimitive entry = contactId == null ? null : store.get(contactId);
        final GPrimitive ticket = entry == null ? null : entry.get(TICKET);
        return ticket == null ? null : ticket.getString();
    }

    public void setTicketId(String contactId, String ticketId) {
        if (contactId == null || ticketId == null) {
            return;
        }
        GPrimitive entry = store.get(contactId);
        if (entry == null) {
            entry = CoreFactory.createPrimitive(GPrimitive.TYPE_OBJECT);
            store.put(contactId, entry);
        }
        entry.put(TICKET, CoreFactory.createPrimitive(ticketId));
    }

    /** The running instance's share with this invite code, or null. */
    public GTicket findTicket(String ticketId) {
        final GGlympse glympse = GlympseManager.getInstance().glympse;
        return glympse == null || ticketId == null ? null : glympse.getHistoryManager().findTicket(ticketId);
    }

    /** Removes every occurrence of the id from an array of ids. */
    public static void removeTicket(GPrimitive ids, String ticketId) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ticketId.equals(ids.get(i).getString())) {
                ids.remove(i);
            }
        }
    }
}
