/*
 * Starts the real service and submits one update and two likes of it straight into the model as
 * channel batch requests. The test then checks that the likes screen shows a single row for that
 * update, while the screen's grouped likes for it hold both. stopService stops the service after
 * the test so the next one starts without it.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RequestFactory;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The updates' likes screen groups the likes the core holds by the update liked, one row an update. */
@RunWith(RobolectricTestRunner.class)
public class FeedsLikesNotificationActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void likesOfOneUpdateShowAsOneRow() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        EntityStore model = (EntityStore) BbmApplication.getAdsModel();
        // Each submit hands the model a list of elements under a list name: first the recentUpdate
        // u1, then two feedLike elements that both point at u1.
        model.submit(RequestFactory.channelBatchRequest(Collections.singletonList(
                new JSONObject().put("id", "u1").put("text", "Holiday").put("likeCount", 2).put("timestamp", 100)), "recentUpdate"));
        model.submit(RequestFactory.channelBatchRequest(Arrays.asList(
                new JSONObject().put("recentUpdateId", "u1").put("userUri", "bbmpim://user/1").put("timestamp", 110),
                new JSONObject().put("recentUpdateId", "u1").put("userUri", "bbmpim://user/2").put("timestamp", 120)), "feedLike"));

        FeedsLikesNotificationActivity screen = Robolectric.buildActivity(FeedsLikesNotificationActivity.class,
                new Intent(app, FeedsLikesNotificationActivity.class)).setup().get();
        // The two lists can reach the screen separately. A check of the row count alone could pass
        // before the second like is grouped, so the loop also waits until the group for u1 holds
        // two likes.
        for (int i = 0; i < 500 && (screen.feedsAdapter.getItemCount() == 0
                || screen.groupedCallback.get().get("u1").size() < 2); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Two likes of one update give one row, not one row per like.
        assertEquals(1, screen.feedsAdapter.getItemCount());
        assertEquals(2, screen.groupedCallback.get().get("u1").size());
    }
}
