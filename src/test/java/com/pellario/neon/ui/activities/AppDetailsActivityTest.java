package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import appstore.billing.BillingService;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.model.RequestFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * An app's details page tries to buy the subscription that the user does not hold: the billing service refuses
 * while it is unpaid, and only a paid one opens the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {
    private CoreService service;
    private ActivityController<AppDetailsActivity> controller;

    /**
     * The connections to the core are process-wide and outlive this test's application: the screen closes, the
     * service disconnects, and this test's models leave the connections, or they ask the next test's core again
     * and take its answers for their own.
     */
    @After
    public void release() {
        BillingService.resetForTest();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        service.stop();
    }

    @Test
    public void anUnpaidSubscriptionIsRefusedAndAPaidOneConfirmed() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        BbmApplication.getAdsModel().submit(RequestFactory.channelBatchRequest(Collections.singletonList(
                new JSONObject().put("id", "weather").put("active", false)), "subscription"));

        // As the services tile of an app builds it.
        Intent intent = new Intent(app, AppDetailsActivity.class).putExtra("app_id", "weather")
                .putExtra("appUpdateAfterPurchase", false);
        controller = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup();
        AppDetailsActivity screen = controller.get();
        Button subscribe = (Button) screen.findViewById(R.id.app_details_buy);
        // The page starts the purchase once the user's subscriptions are known; the refusal enables the button.
        for (int i = 0; i < 1000 && !subscribe.isEnabled(); ++i) {
            idle();
        }
        assertTrue(subscribe.isEnabled());
        subscribe.performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(subscribe.isEnabled());

        BillingService.grantForTest("weather");
        subscribe.performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; ++i) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AppSubscriptionConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weather", next.getStringExtra("app_id"));
        assertEquals(screen.getString(R.string.app_store_details_screen_subscribed_button), subscribe.getText().toString());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }
}
