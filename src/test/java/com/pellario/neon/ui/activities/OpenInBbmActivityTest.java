/*
 * Starts the real core service, waits for a ready contacts cache and a CONNECTED state, then
 * passes a series of intents to OpenInBbmActivity through open(). For each intent it checks which
 * activity is launched and which extras that activity gets. open() aims an intent of the given
 * action at OpenInBbmActivity and sets the link as its data when one is given. It runs the
 * activity through setup and returns the next started intent, failing when none was started. The
 * @After hook stops the service.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.tasks.TaskException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links handed to the app from outside, signed in and connected: a partner app's open-conversation and refresh calls,
 * shop links and the support link each lead to their screen alone with what the link carries.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenInBbmActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void partnerShopAndSupportLinksOpenTheirScreens() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // Polls at most 500 times with a 10 ms sleep each, so roughly five seconds plus looper
        // work. The loop only stops early and asserts nothing, so a timeout shows up as a failed
        // link check further down.
        for (int i = 0; i < 500 && !signedInAndConnected(); ++i) {
            // Idling the main looper runs whatever is posted to the main thread while the test
            // waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The conversation URI is percent-encoded inside the query, and the extra must carry it
        // decoded.
        Intent main = open(Intent.ACTION_VIEW, "bbm://api/openConversation?conversationUri=bbmpim%3A%2F%2Fconversation%2F3");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("openConversation", main.getStringExtra("apiAction"));
        assertEquals("bbmpim://conversation/3", main.getStringExtra("conversation_uri"));

        // The pack id is taken from the link's last path segment, here p9.
        Intent shop = open(Intent.ACTION_VIEW, "https://shop.bbm.com/stickers/p9");
        assertEquals(StoreHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("p9", shop.getStringExtra("pack_id"));

        // A shop link without a pack still opens the store's home screen.
        assertEquals(StoreHomeActivity.class.getName(), open(Intent.ACTION_VIEW, "https://pin.bbm.com/shop").getComponent().getClassName());
        assertEquals("p5", open(Intent.ACTION_VIEW, "bbm://shop/stickers/p5").getStringExtra("pack_id"));
        // An item link puts its last segment, a1, into app_id rather than pack_id.
        Intent item = open(Intent.ACTION_VIEW, "bbmi://shop/item/a1");
        assertEquals(StoreHomeActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("a1", item.getStringExtra("app_id"));

        // The refresh call opens PartnerWebViewActivity, and the application's shadow must show no
        // other activity started alongside it.
        Intent refresh = open(Intent.ACTION_VIEW, "bbm://api/rwv");
        assertEquals(PartnerWebViewActivity.class.getName(), refresh.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The wc query parameter is handed on as incidentId.
        Intent report = open(Intent.ACTION_VIEW, "pin://support/report?wc=INC42");
        assertEquals(ReportProblemActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("INC42", report.getStringExtra("incidentId"));

        // An action with no link at all still leads somewhere, to the contact picker.
        Intent picker = open("bbm.com.intent.action.ACTION_OPEN_CONVERSATION", null);
        assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());
    }

    /**
     * Reading the cache or the connection state can throw TaskException. That counts as not ready,
     * so the wait loop keeps polling instead of failing.
     */
    private static boolean signedInAndConnected() {
        try {
            return BbmApplication.getContactsCache().ready
                    && BbmApplication.getConnectionState().status == ConnectionStatus.CONNECTED;
        } catch (TaskException e) {
            return false;
        }
    }

    private static Intent open(String action, String link) {
        Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), OpenInBbmActivity.class);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        // setup runs create, start and resume, so anything the activity launches in those steps is
        // visible on its shadow.
        OpenInBbmActivity activity = Robolectric.buildActivity(OpenInBbmActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails at the first link that starts nothing.
        assertTrue(next != null);
        return next;
    }
}
