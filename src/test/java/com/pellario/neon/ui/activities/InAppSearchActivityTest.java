/*
 * Drives the in-app search screen against a running core service. Two users and two contact
 * entries with the same URIs are sent through the model's protocol. A search intent for "dana"
 * then launches the activity, and the test polls the results grid until a SearchResult appears.
 * Clicking that row must start a ConversationActivity, which the test finds by polling the
 * application's queue of started activities.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.search.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A search for a contact's name finds the contact, and tapping the hit opens a chat with them. */
@RunWith(RobolectricTestRunner.class)
public class InAppSearchActivityTest {
    private CoreService service;

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void aSearchFindsAContactWhoseHitOpensAChat() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // The core holds two contacts.
        BbmApplication.getAdsModel().protocol.send(new EventMessage("requestListAdd", new JSONObject().put("type", "user")
                .put("elements", new JSONArray().put(new JSONObject().put("uri", "bbmpim://user/7").put("displayName", "Dana Whitfield"))
                        .put(new JSONObject().put("uri", "bbmpim://user/8").put("displayName", "Omar Reyes")))));
        // The contact list names the same two URIs as the user list above, and only the user
        // entries carry display names.
        BbmApplication.getAdsModel().protocol.send(new EventMessage("requestListAdd", new JSONObject().put("type", "contact")
                .put("elements", new JSONArray().put(new JSONObject().put("uri", "bbmpim://user/7"))
                        .put(new JSONObject().put("uri", "bbmpim://user/8")))));
        // The lower-case query must still match "Dana Whitfield", and "Omar Reyes" must not yield
        // a second SearchResult.
        Intent intent = new Intent(app, InAppSearchActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "dana");
        InAppSearchActivity activity = Robolectric.buildActivity(InAppSearchActivity.class, intent).setup().get();
        SearchResult hit = null;
        int position = -1;
        // Results arrive asynchronously, so this polls for up to 500 rounds of looper work plus a
        // 10 ms sleep and stops after the first round that finds a hit.
        for (int i = 0; i < 500 && hit == null; ++i) {
            idle();
            for (int p = 0; p < activity.resultsGrid.getCount(); ++p) {
                Object item = activity.resultsGrid.getItemAtPosition(p);
                if (item instanceof SearchResult) {
                    // The grid may hold rows that are not SearchResult, so those are skipped. A
                    // second SearchResult within the same scan fails here, so only one row may
                    // match.
                    assertEquals(null, hit);
                    hit = (SearchResult) item;
                    position = p;
                }
            }
        }
        assertNotNull(hit);
        assertEquals("Dana Whitfield", hit.contact.displayName);

        // The click uses the position recorded during the scan, with no view passed.
        activity.resultsGrid.performItemClick(null, position, 0);
        Intent started = null;
        // Starting the chat is also asynchronous, so the started-activity queue is polled with the
        // same bound.
        for (int i = 0; i < 500 && started == null; ++i) {
            idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Runs every task queued on the main looper, then sleeps 10 ms so work on other threads can
     * post more before the next round.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
