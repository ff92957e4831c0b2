package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.discover.StickerDetailFragment;

/**
 * Shows one sticker pack from the store in a StickerDetailFragment. The intent extras are the
 * fragment's arguments: "pack_id", "showStickerDetail", "updateAfterPurchase", "viewSource",
 * "storeGridLocation" and "externalStickerId".
 */
public class StickerDetailsActivity extends BaseActivity {
    /** Whether a purchase may be started; the fragment clears it while one is running. */
    boolean buyEnabled = true;

    public static Intent createIntent(Context context, String packId, boolean updateAfterPurchase, int storeGridLocation,
            PurchaseFlow viewSource) {
        Intent intent = new Intent(context, StickerDetailsActivity.class);
        intent.putExtra("pack_id", packId);
        intent.putExtra("updateAfterPurchase", updateAfterPurchase);
        intent.putExtra("storeGridLocation", storeGridLocation);
        intent.putExtra("viewSource", viewSource);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            PurchaseFlow viewSource = (PurchaseFlow) intent.getSerializableExtra("viewSource");
            if (viewSource == null) {
                // Links into the store name the extra "view_source".
                viewSource = (PurchaseFlow) intent.getSerializableExtra("view_source");
            }
            StickerDetailFragment fragment = StickerDetailFragment.newInstance(intent.getStringExtra("pack_id"),
                    intent.getStringExtra("showStickerDetail"), intent.getBooleanExtra("updateAfterPurchase", false),
                    viewSource, intent.getIntExtra("storeGridLocation", -1), intent.getStringExtra("externalStickerId"));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    public final void setBuyEnabled(boolean enabled) {
        buyEnabled = enabled;
    }
}
