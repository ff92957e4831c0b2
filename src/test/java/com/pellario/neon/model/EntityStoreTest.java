/*
 * Exercises EntityStore against a RecordingCore. Each getter or query sends a requestListElements
 * message, and the test replies with listElements, listChunk, listChange or listRemove JSON,
 * echoing the request's cookie where the reply answers a request. Reads after each reply show
 * several rules: records are replaced rather than changed in place, keys missing from a reply
 * become NO, and a whole-list query stays pending until its chunk arrives. A parsing check covers
 * Post equality.
 */
package com.pellario.neon.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.impl.DefaultServiceFactory;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;


/** The model as the core drives it: requests go out, list events fill the records callers read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityStoreTest {

    private final RecordingCore core = new RecordingCore();
    /**
     * The store sends all its requests through the core field above, so lastRequest sees them.
     */
    private final EntityStore store = new EntityStore(core, new DefaultServiceFactory());


    /**
     * Returns the payload of the newest sent message and fails the test if that message is not a
     * requestListElements, so every caller also checks the request kind.
     */
    private JSONObject lastRequest() {
        EventMessage request = core.sent.get(core.sent.size() - 1);
        assertEquals("requestListElements", request.type);
        return request.data;
    }

    @Test
    public void aRecordIsMaybeUntilTheCoreAnswersAndListEventsUpdateIt() throws Exception {
        // Asking for an unknown user returns a placeholder record and also sends a request for it.
        Contact ann = store.getUser("bbmpim://user/1");
        assertEquals(TriState.MAYBE, ann.exists);
        JSONObject request = lastRequest();
        assertEquals("user", request.getString("type"));
        assertEquals("bbmpim://user/1", request.getJSONArray("elements").getJSONObject(0).getString("uri"));

        // Echoing the cookie ties this listElements reply to the request above.
        core.receive("{\"listElements\":{\"type\":\"user\",\"cookie\":\"" + request.getString("cookie")
                + "\",\"elements\":[{\"uri\":\"bbmpim://user/1\",\"displayName\":\"Ann\"}]}}");
        // A second get after the reply returns a different record instance.
        Contact answered = store.getUser("bbmpim://user/1");
        assertEquals(TriState.YES, answered.exists);
        assertEquals("Ann", answered.displayName);
        // The record handed out before stays as it was, so one who kept it sees the new one differ.
        assertEquals(TriState.MAYBE, ann.exists);
        assertNotEquals(ann, answered);

        // A listChange carries no cookie and updates the store without any request.
        core.receive("{\"listChange\":{\"type\":\"user\",\"elements\":[{\"uri\":\"bbmpim://user/1\",\"displayName\":\"Anna\"}]}}");
        assertEquals("Anna", store.getUser("bbmpim://user/1").displayName);
        // The earlier record keeps its old name, so a change also produces a new record.
        assertEquals("Ann", answered.displayName);

        // listRemove lists bare keys, and the record afterwards reads as NO rather than being
        // missing.
        core.receive("{\"listRemove\":{\"type\":\"user\",\"elements\":[\"bbmpim://user/1\"]}}");
        assertEquals(TriState.NO, store.getUser("bbmpim://user/1").exists);
    }

    @Test
    public void aKeyTheCoreDoesNotReturnDoesNotExist() throws Exception {
        // A message key is the conversation and the id joined by '|', and the request splits it
        // into separate conv and id fields.
        Message2 message = store.getMessage("conv7|42");
        JSONObject key = lastRequest().getJSONArray("elements").getJSONObject(0);
        assertEquals("conv7", key.getString("conv"));
        assertEquals("42", key.getString("id"));
        assertEquals("conv7|42", message.getKey());

        // An empty elements array for that cookie marks the requested key as NO.
        core.receive("{\"listElements\":{\"type\":\"message\",\"cookie\":\"" + lastRequest().getString("cookie") + "\",\"elements\":[]}}");
        assertEquals(TriState.NO, store.getMessage("conv7|42").exists);
    }

    @Test
    public void aWholeListIsPendingUntilItArrivesAndDefaultsFillItsRecords() throws Exception {
        TaskResult<Conversation> conversations = store.queryConversations();
        // The cast exposes isPending on the concrete list type.
        assertTrue(((com.pellario.neon.model.store.list.ConversationList<Conversation>) conversations).isPending());
        JSONObject request = lastRequest();
        // A whole-list request carries no keys.
        assertEquals(0, request.getJSONArray("elements").length());

        core.receive("{\"listChunk\":{\"type\":\"conversation\",\"cookie\":\"" + request.getString("cookie")
                + "\",\"last\":true,\"elements\":[{\"conversationUri\":\"bbmpim://conversation/9\",\"subject\":\"Trip\"}]}}");
        List<Conversation> list = conversations.getValue();
        assertEquals(1, list.size());
        assertEquals("Trip", list.get(0).subject);
        // A conversation in the finished list gives YES, and one absent from it gives NO.
        assertEquals(TriState.YES, store.getConversationTitle("bbmpim://conversation/9"));
        assertEquals(TriState.NO, store.getConversationTitle("bbmpim://conversation/10"));
        // A channel the core never sent still comes back with notificationsEnabled filled with a
        // default of "True".
        assertTrue(store.getChannel("chan").json.getString("notificationsEnabled").equals("True"));
    }

    @Test
    public void aPostParsedAgainFromTheSamePayloadIsUnchanged() throws Exception {
        String payload = "{\"id\":\"42\",\"images\":[{\"url\":\"a.jpg\"}]}";
        Post first = new Post();
        first.updateFrom(new JSONObject(payload));
        Post again = new Post();
        again.updateFrom(new JSONObject(payload));
        // Posts parsed from equal payloads, including a nested images array, are equal and have
        // equal hash codes.
        assertEquals(first, again);
        assertEquals(first.hashCode(), again.hashCode());
    }

    @Test
    public void theDaysAdEventsArriveAsAList() throws Exception {
        // The ad-events list starts pending and is filled by one listElements reply that carries
        // its cookie.
        TaskResult<AppEvent> events = store.getAdEvents();
        assertTrue(events.isPending());
        core.receive("{\"listElements\":{\"type\":\"appEvent\",\"cookie\":\"" + lastRequest().getString("cookie")
                + "\",\"elements\":[{\"id\":\"e1\"}]}}");
        assertEquals("e1", events.getValue().get(0).id);
    }
}
