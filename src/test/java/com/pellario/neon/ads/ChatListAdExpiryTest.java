/*
 * Drives the chat list ads manager through a core built in the test: the core records what the app
 * sends, answer() replies to list requests and report() plays list changes. Once the conversation
 * model is connected and the chat list is ready, positionAds is called after each change and the
 * requests it sent are read back through requests().
 */
package com.pellario.neon.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An expired chat list ad gives its place to the next fetched ad, or, with none fetched, is dropped
 * only while nobody has seen it; an ad still valid keeps its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListAdExpiryTest {

    private final List<EventMessage> sent = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();
    private final JSONArray ads = new JSONArray();
    /**
     * This core always reports CONNECTED and answers nothing itself; its listeners are the ones
     * the app registers once update connects it.
     */
    private final AppEnvironment core = new AppEnvironment() {
        @Override public void addListener(EventListener listener) { listeners.add(listener); }
        @Override public void removeListener(EventListener listener) { listeners.remove(listener); }
        @Override public ServiceStatus getStatus() { return ServiceStatus.CONNECTED; }
        @Override public void send(EventMessage message) { sent.add(message); }
    };

    /**
     * Detaching the core keeps later tests' models from sending into this test's lists.
     */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.<AppEnvironment>absent());
    }

    /** Answers the app's list requests: the ad settings, and the chat list ads of this test. */
    private void answer() throws Exception {
        // Answered requests are removed, so requests() later shows only what positionAds sent; i--
        // keeps the loop on the element that slid into the removed slot.
        for (int i = 0; i < sent.size(); i++) {
            EventMessage request = sent.get(i);
            if (!"requestListElements".equals(request.type)) {
                continue;
            }
            sent.remove(i--);
            // Each reply echoes the request's type and cookie and is marked as the last chunk.
            JSONObject reply = new JSONObject().put("type", request.data.getString("type"))
                    .put("cookie", request.data.getString("cookie")).put("last", true);
            if ("global".equals(request.data.getString("type"))) {
                String name = request.data.getJSONArray("elements").getJSONObject(0).getString("name");
                // Only the adUISettings global gets settings; any other global name is answered
                // with an empty value object.
                JSONObject value = "adUISettings".equals(name)
                        ? new JSONObject("{\"minChatsRequired\":0,\"maxChatListAds\":3,\"chatFreq\":4,\"firstChatListInsertPos\":2}")
                        : new JSONObject();
                reply.put("elements", new JSONArray().put(new JSONObject().put("name", name).put("value", value)));
            } else {
                // Any request for a non-global list, here the ad list, is answered with the test's
                // ads array.
                reply.put("elements", ads);
            }
            deliver("listChunk", reply);
        }
    }

    private void deliver(String type, JSONObject data) throws Exception {
        EventMessage message = new EventMessage(new JSONObject().put(type, data));
        // Iterating a copy lets a listener add or remove listeners while the event is being
        // delivered.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(message);
        }
    }

    /**
     * expiryTime is in seconds and written as a string; an orderingIndex of 0 leaves out the
     * position, making the ad unplaced. For example ad("next", now + 600, 0, false) has no
     * position and expires ten minutes after now.
     */
    private static JSONObject ad(String id, long expiryTime, int orderingIndex, boolean rendered) throws Exception {
        JSONObject ad = new JSONObject().put("id", id).put("type", "ChatList").put("expiryTime", String.valueOf(expiryTime))
                .put("isRendered", rendered).put("creationTime", "1");
        return orderingIndex > 0 ? ad.put("position", new JSONObject().put("orderingIndex", String.valueOf(orderingIndex))) : ad;
    }

    /** The core reports a change to its ad list. */
    private void report(String type, Object element) throws Exception {
        deliver(type, new JSONObject().put("type", "ad").put("elements", new JSONArray().put(element)));
    }

    /** What the app asked of the core since the last call. */
    private String requests() {
        // Each message is written as its type followed by its data JSON, separated by spaces; sent
        // is then cleared, so each call covers only what came since the previous one.
        StringBuilder text = new StringBuilder();
        for (EventMessage message : sent) {
            text.append(message.type).append(message.data).append(' ');
        }
        sent.clear();
        return text.toString().trim();
    }

    @Test
    public void anExpiredAdIsSwappedForTheNextOneOrDroppedWhileUnseen() throws Exception {
        // Seconds, to match the expiryTime the ad records carry.
        long now = System.currentTimeMillis() / 1000;
        // held sits at place 1 and has been rendered; next is fetched but unplaced; both stay
        // valid for 600 seconds.
        ads.put(ad("held", now + 600, 1, true)).put(ad("next", now + 600, 0, false));
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.of(core));
        AdsModel model = BbmApplication.getContactsModel();
        // Each round answers the requests that the previous replies prompted; ten rounds bound the
        // loading.
        for (int i = 0; i < 10 && !model.isChatListReady(); i++) {
            answer();
        }
        ChatListAdsManager manager = model.chatListPrefetcher;
        // The one place (no chats yet) is held by a valid ad.
        assertFalse(manager.positionAds(false));
        assertEquals("", requests());

        // held now expired a second ago; positionAds returns true and asks the core to remove held
        // and give next orderingIndex 1.
        report("listChange", ad("held", now - 1, 1, true));
        assertTrue(manager.positionAds(false));
        assertEquals("requestListRemove{\"elements\":[{\"id\":\"held\"}],\"type\":\"ad\"} "
                + "requestListChange{\"elements\":[{\"id\":\"next\",\"position\":{\"orderingIndex\":\"1\"}}],\"type\":\"ad\"}",
                requests());

        // With no ad fetched to take its place, an expired ad stays while it was seen or is on screen.
        report("listRemove", "held");
        // next is now placed, expired and rendered, with no other ad fetched, so positionAds
        // leaves it and returns false.
        report("listChange", ad("next", now - 1, 1, true));
        assertFalse(manager.positionAds(false));
        report("listChange", ad("next", now - 1, 1, false));
        // Even unrendered, next stays while prefetch is on and positionAds is passed true; no
        // request is sent.
        model.setChatListPrefetchOn(true);
        assertFalse(manager.positionAds(true));
        assertEquals("", requests());
        model.setChatListPrefetchOn(false);
        // With prefetch off and false passed, the unrendered expired ad is removed.
        assertFalse(manager.positionAds(false));
        assertEquals("requestListRemove{\"elements\":[{\"id\":\"next\"}],\"type\":\"ad\"}", requests());
    }
}
