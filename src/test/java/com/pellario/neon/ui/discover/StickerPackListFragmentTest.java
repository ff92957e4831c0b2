/*
 * Builds the sticker pack list screen under Robolectric, finds its list fragment, and checks the
 * views the fragment shows when the store never answers. The server-unavailable view and the retry
 * button start visible. After three retries the error view is still shown and the retry button is
 * gone.
 */
package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pellario.neon.ui.activities.StickerPackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sticker store's grid, injected by the activity's component, over a store that does not answer. */
@RunWith(RobolectricTestRunner.class)
public class StickerPackListFragmentTest {

    @Test
    public void anUnansweredStoreShowsTheServerErrorAndRetriesUntilTheLimit() {
        StickerPackListActivity activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
        // Running the queued main-looper tasks lets the fragment's startup work reach its error
        // state before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        StickerPackListFragment fragment = null;
        // Keeps the last StickerPackListFragment among the attached fragments; if none is
        // attached, fragment stays null and the first assert throws a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerPackListFragment) {
                fragment = (StickerPackListFragment) f;
            }
        }
        assertEquals(View.VISIBLE, fragment.serverUnavailableContainer.getVisibility());
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());

        // Each click is followed by idling the looper so that retry's outcome lands before the
        // next click; the test expects the button hidden only after the third.
        for (int i = 0; i < 3; i++) {
            fragment.retryButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.serverUnavailableContainer.getVisibility());
        assertEquals(View.GONE, fragment.retryButton.getVisibility());
    }
}
