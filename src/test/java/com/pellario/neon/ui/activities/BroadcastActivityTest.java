/*
 * Starts a CoreService and listens on the ads model's protocol for outgoing listAdd events whose
 * type is message. It then opens BroadcastActivity with two URIs in its intent. The test types a
 * text, checks that Send turns on, presses it, and waits until the listener has seen the
 * broadcast. The service is started inside the test and stopped in @After.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A broadcast to the contacts picked in the contact list: Send waits for a text, then the core gets one broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {
    private CoreService service;

    @After
    public void stopService() {
        // Pairs the CoreService.start in the test, so the service does not keep running once the
        // test is over.
        service.stop();
    }

    @Test
    public void aTypedBroadcastGoesToThePickedContacts() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        final List<JSONObject> sent = new ArrayList<>();
        // The listener is added before the activity is built, so no listAdd sent after Send is
        // missed; it keeps only the first element of each matching event.
        BbmApplication.getAdsModel().protocol.addListener(new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if ("listAdd".equals(message.type) && "message".equals(message.data.optString("type"))) {
                    sent.add(message.data.optJSONArray("elements").optJSONObject(0));
                }
            }
        });
        // As the contact list's "send broadcast" action builds it.
        Intent intent = new Intent(app, BroadcastActivity.class).putStringArrayListExtra("com.pellario.neon.excludeduris",
                new ArrayList<>(Arrays.asList("bbmpim://user/7", "bbmpim://user/8")));
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class, intent).setup().get();
        // Send is taken as the toolbar's child at index 2.
        Button send = (Button) ((ButtonToolbar) activity.findViewById(R.id.button_toolbar)).getChildAt(2);
        assertFalse(send.isEnabled());

        activity.broadcastMessage.setText("Office closed today");
        // Idling the main looper lets the text change run through before Send's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send.isEnabled());
        send.performClick();
        // The plural is looked up with quantity 2, the number of URIs in the intent, so the toast
        // is expected to count both.
        assertEquals(activity.getResources().getQuantityString(R.plurals.broadcast_activity_done, 2, 2), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The message reaches the listener asynchronously, so the loop idles the looper and sleeps
        // 10 ms, up to 500 times (about 5 seconds), and stops as soon as one event arrives.
        for (int i = 0; i < 500 && sent.isEmpty(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one event for two contacts shows that one broadcast is sent, not one message per
        // contact.
        assertEquals(1, sent.size());
        assertEquals("Office closed today", sent.get(0).getString("text"));
        assertTrue(sent.get(0).getBoolean("broadcast"));
    }
}
