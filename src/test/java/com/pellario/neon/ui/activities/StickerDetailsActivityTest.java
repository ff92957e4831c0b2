/*
 * Follows a shop link for a sticker pack. The store home is built from the link's intent and must
 * start the pack's details screen with the same pack_id. That screen is then built from the
 * started intent. It must host a StickerDetailFragment and still show its loading container once
 * the main looper is idle. Both activities are destroyed at the end, details first.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.analytics.StoreInvokeSource;
import com.pellario.neon.ui.discover.StickerDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A shop link to a sticker pack opens the store home and, on top of it, the pack's page, which waits for the store. */
@RunWith(RobolectricTestRunner.class)
public class StickerDetailsActivityTest {

    @Test
    public void aPackLinkOpensThePackPageThatWaitsForTheStore() {
        // As a shop link to a pack builds it.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class)
                .putExtra("storeInvokeSource", StoreInvokeSource.IntentFilter.ordinal())
                .putExtra("pack_id", "pack7").putExtra("view_source", PurchaseFlow.Link);
        // storeInvokeSource is passed as the enum's ordinal, while view_source is passed as the
        // PurchaseFlow value itself.
        ActivityController<StoreHomeActivity> homeController = Robolectric.buildActivity(StoreHomeActivity.class, link).setup();
        StoreHomeActivity home = homeController.get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StickerDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pack7", next.getStringExtra("pack_id"));

        ActivityController<StickerDetailsActivity> controller = Robolectric.buildActivity(StickerDetailsActivity.class, next).setup();
        StickerDetailsActivity screen = controller.get();
        // Idling runs everything posted during creation, so the visible loading container checked
        // below is the state the page settles in, not a moment during its start-up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof StickerDetailFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_container).getVisibility());
        controller.pause().stop().destroy();
        homeController.pause().stop().destroy();
    }
}
