/*
 * Runs a MockServiceLayer in the test process and watches two of its connections, contacts and
 * groups, through listeners that collect every EventMessage. Messages are pushed in through the
 * layer's callbacks as raw UTF-8 JSON, and await polls the main looper until a list holds the
 * expected count. The restart test only calls the static delay and onCoreReady.
 */
package com.pellario.neon.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.common.base.Optional;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.ProfileChange;
import com.pellario.neon.model.impl.DefaultServiceFactory;
import com.rim.bbm.BbmCoreService.MessageType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The service layer's own rules: replies reach the listeners of their message type only, stream
 * chunks are joined into one message, and restarts back off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLayerTest {

    /**
     * A fresh layer for each test, since JUnit builds a new instance for each test method.
     */
    private final MockServiceLayer layer = new MockServiceLayer();
    private final List<EventMessage> contacts = new ArrayList<EventMessage>();
    private final List<EventMessage> groups = new ArrayList<EventMessage>();

    /**
     * Sets the stop flag, then queues one more inbound message, so anything waiting on
     * inboundMessages gets an item after the flag is set.
     */
    @After
    public void stopDecoder() {
        layer.stopRequested = true;
        layer.inboundMessages.add(new ServiceMessage(MessageType.ADS, "{\"end\":{}}".getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Listeners go on before start so nothing the layer delivers after starting is missed.
     */
    private void listen() {
        layer.getContacts().addListener(contacts::add);
        layer.getGroups().addListener(groups::add);
        layer.start();
    }

    private void receive(final MessageType type, final String json) {
        layer.callbacks.msgFromService(type, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for up to about five seconds; the exact-count assert also fails when more messages
     * arrived than expected.
     */
    private void await(final List<EventMessage> list, final int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < count; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, list.size());
    }

    @Test
    public void requestReachesTheCoreAndItsReplyOnlyTheListenersOfItsType() throws Exception {
        listen();
        final JSONObject data = new JSONObject("{\"type\":\"user\",\"cookie\":\"c1\",\"elements\":[{\"uri\":\"bbmpim://user/local\"}]}");
        // The request goes out through the contacts connection; the listElements reply checked
        // below comes back with the same cookie.
        layer.getContacts().send(new EventMessage("requestListElements", data));
        // Sent as GROUPS, this change must reach only the groups listener; exactly one message in
        // each list shows neither got the other's.
        receive(MessageType.GROUPS, "{\"listChange\":{\"type\":\"group\",\"elements\":[]}}");
        await(contacts, 1);
        await(groups, 1);
        assertEquals("listElements", contacts.get(0).type);
        assertEquals("c1", contacts.get(0).data.getString("cookie"));
        assertEquals("bbmpim://user/local", contacts.get(0).data.getJSONArray("elements").getJSONObject(0).getString("uri"));
        assertEquals("listChange", groups.get(0).type);
    }

    @Test
    public void aProfileChangeTheModelSendsComesBackAsTheLocalUser() throws Exception {
        // The store talks to the layer only through the contacts connection.
        final EntityStore store = new EntityStore(layer.getContacts(), new DefaultServiceFactory());
        layer.start();
        final ProfileChange change = new ProfileChange();
        change.putField("displayName", "Ann");
        store.submit(change);
        // The change counts as done once it has come back through the layer as the local user's
        // displayName.
        for (int i = 0; i < 500 && !"Ann".equals(store.getUser("bbmpim://user/local").displayName); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Ann", store.getUser("bbmpim://user/local").displayName);
    }

    @Test
    public void aContactSetForwardsOnlyTheConnectionItWasLastGivenAndReportsItsFailure() throws Exception {
        final ContactSet set = new ContactSet();
        set.addListener(contacts::add);
        // The set forwards events only from the connection passed here.
        set.update(Optional.of(layer.getContacts()));
        layer.start();
        receive(MessageType.BBMDS, "{\"listChange\":{\"type\":\"user\",\"elements\":[]}}");
        await(contacts, 1);
        // Raising fatalError alone turns the set FAILED, without any event.
        layer.fatalError.set(true);
        assertEquals(ModelState.FAILED, set.getState());
        // Passing absent detaches the set and returns it to PENDING.
        set.update(Optional.<AppEnvironment>absent());
        assertEquals(ModelState.PENDING, set.getState());
        receive(MessageType.BBMDS, "{\"listChange\":{\"type\":\"user\",\"elements\":[]}}");
        // A fixed wait, since the check is that this message never arrives: contacts must still
        // hold only the first one.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, contacts.size());
    }

    @Test
    public void streamChunksAreJoinedAndANewIdStartsAnotherStream() throws Exception {
        listen();
        // A chunk of stream old is followed by one of s1; the new id starts another stream, and
        // old, never finished, yields no message.
        receive(MessageType.BBMDS, "{\"stream\":{\"id\":\"old\",\"value\":\"WFla\",\"last\":false}}");
        receive(MessageType.BBMDS, "{\"stream\":{\"id\":\"s1\",\"value\":\"QUJD\",\"last\":false}}");
        // last true ends s1: its two chunks are joined and delivered as one message whose type is
        // the stream id and whose stream holds the bytes, here ABCDE.
        receive(MessageType.BBMDS, "{\"stream\":{\"id\":\"s1\",\"value\":\"REU=\",\"last\":true}}");
        await(contacts, 1);
        assertEquals("s1", contacts.get(0).type);
        assertArrayEquals("ABCDE".getBytes(StandardCharsets.US_ASCII), contacts.get(0).stream);
    }

    @Test
    public void restartDelayDoublesUpToAMinuteAndStartsOverOnceTheCoreIsReady() {
        // onCoreReady first, because the delay is static and earlier tests may have advanced it.
        layer.onCoreReady();
        final long[] delays = new long[9];
        for (int i = 0; i < delays.length; ++i) {
            delays[i] = ServiceLayer.nextRestartDelay();
        }
        // Each delay doubles from 1000 ms; 32000 doubled is 64000, over the cap, so it stays at
        // 60000 from then on.
        assertArrayEquals(new long[] {1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 60000L, 60000L, 60000L}, delays);
        layer.onCoreReady();
        // After onCoreReady the next delay is 1000 ms again.
        assertEquals(1000L, ServiceLayer.nextRestartDelay());
    }
}
