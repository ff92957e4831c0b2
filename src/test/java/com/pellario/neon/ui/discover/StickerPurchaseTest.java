package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.ui.activities.StickerDetailsActivity;
import com.pellario.neon.util.ObservableValue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pack opened from the store grid: once the store sends it, the unpaid billing service offers it at no price, so it cannot be bought. */
@RunWith(RobolectricTestRunner.class)
public class StickerPurchaseTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPaidPackCannotBeBoughtWhileBillingSellsNothing() throws Exception {
        // As the store grid builds it for a tapped pack.
        Intent intent = StickerDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "pack7", false, 2, PurchaseFlow.Store);
        StickerDetailsActivity screen = Robolectric.buildActivity(StickerDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickerDetailFragment fragment = (StickerDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);

        // The store answers the screen's request for the pack.
        StickerPack pack = new StickerPack(new JSONObject("{id:'pack7',type:'STICKER_PACK',title:'Cats',sku:'sku7',"
                + "artist:{name:'Ann',channel:''}}"));
        ((ObservableValue<StickerPack>) ((StickerPackLoadTask) fragment.stickerPackTask).request).set(pack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cats", fragment.titleView.getText().toString());

        assertEquals(View.VISIBLE, fragment.buyButton.getVisibility());
        assertEquals(screen.getString(R.string.sticker_store_details_screen_purchase_not_available), fragment.buyButton.getText().toString());
        assertFalse(fragment.buyButton.isEnabled());
        assertFalse(pack.ownedState.get());
    }
}
