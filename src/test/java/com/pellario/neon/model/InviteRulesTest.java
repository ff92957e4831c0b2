/*
 * Wraps the store's pendingContact query in UnacceptedInviteFilter, feeds the core one chunk and
 * then one change, and checks which invitation ids the filter passes after each. Calling getList
 * first sends the request whose cookie the chunk must carry.
 */
package com.pellario.neon.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.model.impl.DefaultServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A contact invitation waits for an answer until the core reports it accepted or ignored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InviteRulesTest {

    private final RecordingCore core = new RecordingCore();


    /**
     * Reduces invites to their ids, so lists can be compared in order.
     */
    private static List<String> ids(List<ContactInvite> invites) {
        List<String> ids = new ArrayList<>();
        for (ContactInvite invite : invites) {
            ids.add(invite.id);
        }
        return ids;
    }

    @Test
    public void anIncomingInviteWaitsUntilItIsAcceptedOrIgnored() throws Exception {
        EntityStore store = new EntityStore(core, new DefaultServiceFactory());
        UnacceptedInviteFilter unanswered = new UnacceptedInviteFilter(null, store.queryPendingContacts());
        // Called once before any reply, so that the query is sent and its cookie can be read.
        unanswered.getList();
        String cookie = core.lastSent().getString("cookie");

        // Five cases: incoming and pending, incoming with a bad-password status, outgoing,
        // incoming but ignored, and incoming but accepted.
        core.receive("{\"listChunk\":{\"type\":\"pendingContact\",\"cookie\":\"" + cookie + "\",\"last\":true,\"elements\":["
                + "{\"id\":\"1\",\"incoming\":true,\"status\":\"Pending\"},"
                + "{\"id\":\"2\",\"incoming\":true,\"status\":\"BadPassword\"},"
                + "{\"id\":\"3\",\"incoming\":false,\"status\":\"Pending\"},"
                + "{\"id\":\"4\",\"incoming\":true,\"isIgnored\":true},"
                + "{\"id\":\"5\",\"incoming\":true,\"status\":\"Accepted\"}]}}");
        // Only incoming invites that are neither ignored nor accepted remain, so a failed status
        // still counts as waiting.
        assertEquals(Arrays.asList("1", "2"), ids(unanswered.getList()));

        // One change accepts invite 1 and marks invite 2 ignored, which empties the list seen
        // through the same filter.
        core.receive("{\"listChange\":{\"type\":\"pendingContact\",\"elements\":[{\"id\":\"1\",\"incoming\":true,\"status\":\"Accepted\"},"
                + "{\"id\":\"2\",\"incoming\":true,\"status\":\"BadPassword\",\"isIgnored\":true}]}}");
        assertEquals(Arrays.asList(), ids(unanswered.getList()));
    }
}
