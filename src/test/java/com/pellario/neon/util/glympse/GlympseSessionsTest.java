/*
 * Tests GlympseSessions through the app's GlympseManager singleton, whose start is called with the
 * application context before its glympse and sessions fields are used. One test sends a ticket
 * that has a single invite and links it to a contact by the invite's code. The other calls
 * removeTicket on a bare array primitive.
 */
package com.pellario.neon.util.glympse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.glympse.android.api.GlympseFactory;
import com.glympse.android.api.GTicket;
import com.glympse.android.core.CoreFactory;
import com.glympse.android.core.GPrimitive;
import com.pellario.neon.GlympseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A contact's saved share is found again by its invite code; request ids are kept once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlympseSessionsTest {

    @Test
    public void savedShareIsFoundByTheContactsInviteCode() {
        final GlympseManager manager = GlympseManager.getInstance();
        manager.start(RuntimeEnvironment.getApplication());
        final GTicket ticket = GlympseFactory.createTicket(60000, null, null);
        ticket.addInvite(GlympseFactory.createInvite(1, null, "Ann", "ann"));
        manager.glympse.sendTicket(ticket);

        final GlympseSessions sessions = manager.sessions;
        assertFalse(sessions.hasTicket("contact1"));
        // The contact is linked to the invite's code, not to the ticket itself. findTicket must
        // resolve that code back to the same ticket object, which assertSame checks, and gives
        // null for an unknown code.
        sessions.setTicketId("contact1", ticket.getInvites().at(0).getCode());
        assertTrue(sessions.hasTicket("contact1"));
        assertSame(ticket, sessions.findTicket(sessions.getTicketId("contact1")));
        assertNull(sessions.findTicket("unknown"));
    }

    @Test
    public void removeTicketDropsEveryCopyOfTheId() {
        // The array holds "a" twice, so removeTicket must drop both copies, not only the first;
        // only "b" may be left.
        final GPrimitive ids = CoreFactory.createPrimitive(GPrimitive.TYPE_ARRAY);
        ids.append(CoreFactory.createPrimitive("a"));
        ids.append(CoreFactory.createPrimitive("b"));
        ids.append(CoreFactory.createPrimitive("a"));
        GlympseSessions.removeTicket(ids, "a");
        assertEquals(1, ids.size());
        assertEquals("b", ids.get(0).getString());
    }
}
