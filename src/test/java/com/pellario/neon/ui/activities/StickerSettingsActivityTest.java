/*
 * Runs the sticker settings screen against a core started through CoreService. Two sticker packs
 * are submitted to the ads model as one batch request, the screen is built, and the main looper is
 * polled until the screen's list reports both packs. The screen's RecyclerView is then laid out by
 * hand so the first row exists. That row's visibility checkbox is clicked, and the looper is
 * polled again until the first pack reads as hidden.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.StickerPack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The user's sticker packs, as the core holds them, listed in their order; unticking one hides it in the core. */
@RunWith(RobolectricTestRunner.class)
public class StickerSettingsActivityTest {
    /**
     * Kept in fields rather than locals so the after step can stop them even when an assertion
     * fails partway through the test.
     */
    private CoreService service;
    private ActivityController<StickerSettingsActivity> controller;

    /**
     * The connections to the core are process-wide and outlive this test's application: the screen closes, the
     * service disconnects, and this test's models leave the connections, or they ask the next test's core again
     * and take its answers for their own.
     */
    @After
    public void release() {
        // Null when the test stopped before the screen was built, so there is no activity to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        service.stop();
    }

    @Test
    public void packsShowInTheirOrderAndUntickingOneHidesIt() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // The packs are submitted before the screen exists; the polling below covers the time the
        // core takes before the list sees them.
        BbmApplication.getAdsModel().submit(RequestFactory.channelBatchRequest(Arrays.asList(
                new JSONObject().put("id", "cats").put("description", "Cats").put("iconUrl", "").put("position", 1),
                new JSONObject().put("id", "dogs").put("description", "Dogs").put("iconUrl", "").put("position", 2)),
                "stickerPack"));

        controller = Robolectric.buildActivity(StickerSettingsActivity.class).setup();
        StickerSettingsActivity activity = controller.get();
        // At most 500 passes, each running queued main-thread work and then sleeping 10 ms, so it
        // gives up after about five seconds; a timeout then shows up as a wrong count in the
        // assertion below.
        for (int i = 0; i < 500 && activity.stickerList.getItemCount() < 2; ++i) {
            idle();
        }
        assertEquals(2, activity.stickerList.getItemCount());
        // Cats has position 1 and dogs position 2, yet dogs is expected at index 0, so the list
        // puts higher position values first.
        assertEquals("dogs", activity.stickerList.getStickerPack(0).id);

        // The list is taken as the first child of the content view. Measuring it and laying it out
        // at 480 by 800 makes the RecyclerView create and bind its rows, which it does not do here
        // on its own.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CheckBox visible = (CheckBox) list.getChildAt(0).findViewById(R.id.stickerpack_visible_button);
        assertTrue(visible.isChecked());
        // The click on the checkbox is what sends the hide request; the loop then waits for the
        // refreshed pack at index 0 to read hidden.
        visible.performClick();
        for (int i = 0; i < 500 && !activity.stickerList.getStickerPack(0).hidden; ++i) {
            idle();
        }
        StickerPack dogs = activity.stickerList.getStickerPack(0);
        assertEquals("dogs", dogs.id);
        assertTrue(dogs.hidden);
        // Cats, in the second row, must stay visible, so only the clicked row's pack changed.
        assertFalse(activity.stickerList.getStickerPack(1).hidden);
    }

    /**
     * Runs every task queued on the paused main looper, then sleeps 10 ms so work on other threads
     * can post its results before the next pass.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
