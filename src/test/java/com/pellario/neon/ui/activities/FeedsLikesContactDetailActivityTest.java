/*
 * Opens the likes screen on a core that holds one update, two likes of it and the two liking
 * users, then waits for the update's row and taps it. The detail screen is built from the intent
 * that tap started, and the test checks that both likers are listed by display name. The held
 * lists are keyed by list name, and disconnect drops the core after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping an update on the likes screen lists the contacts who liked it, by name. */
@RunWith(RobolectricTestRunner.class)
public class FeedsLikesContactDetailActivityTest {

    /** The models' connections are process-wide: the next test starts without this core. */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void tappingALikedUpdateListsItsLikers() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("recentUpdate/", "[{id:'u1',text:'Holiday',likeCount:2,timestamp:100}]")
                .hold("feedLike/", "[{recentUpdateId:'u1',userUri:'bbmpim://user/1',timestamp:110},"
                        + "{recentUpdateId:'u1',userUri:'bbmpim://user/2',timestamp:120}]")
                .hold("user/", "[{uri:'bbmpim://user/1',displayName:'Ann'},{uri:'bbmpim://user/2',displayName:'Bea'}]");
        core.connect();
        FeedsLikesNotificationActivity likes = Robolectric.buildActivity(FeedsLikesNotificationActivity.class).setup().get();
        // The row appears only after the core's held lists reach the screen. The loop therefore
        // flushes and sleeps until the list has a child, for at most 300 rounds.
        for (int i = 0; i < 300 && likes.feedsList.getChildCount() == 0; i++) {
            core.flush();
            Thread.sleep(10);
        }
        likes.feedsList.getChildAt(0).performClick();

        // Robolectric records started activities without launching them, so the detail screen is
        // built by hand from the recorded intent.
        Intent detail = shadowOf(likes).getNextStartedActivity();
        FeedsLikesContactDetailActivity screen = Robolectric.buildActivity(FeedsLikesContactDetailActivity.class, detail).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.liked_contacts_listView);
        core.flush();
        // The rows are expected in the held order: Ann, who liked at 110, then Bea, who liked at
        // 120.
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.liked_contact_name)).getText().toString());
        assertEquals("Bea", ((TextView) list.getChildAt(1).findViewById(R.id.liked_contact_name)).getText().toString());
    }
}
