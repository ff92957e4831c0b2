/*
 * Opens the details screen for the tapped sticker pack, passing its id, the fragment's
 * updateAfterPurchase flag, its grid position and Store as the view source. It then marks the pack
 * viewed.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.ui.activities.StickerDetailsActivity;

final class StickerTapListener extends GestureDetector.SimpleOnGestureListener {
    final StickerPackBinder binder;

    StickerTapListener(StickerPackBinder stickerPackBinder) {
        this.binder = stickerPackBinder;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        String packId;
        Intent intent;
        // No bound pack, or an empty id, skips the launch. Every confirmed single tap still
        // returns true, consuming the event.
        if (this.binder.stickerPack != null && (packId = this.binder.stickerPack.getId()).length() > 0) {
            intent = new Intent(this.binder.fragment.getActivity(), StickerDetailsActivity.class);
            intent.putExtra("pack_id", packId);
            intent.putExtra("updateAfterPurchase", this.binder.fragment.updateAfterPurchase);
            intent.putExtra("storeGridLocation", this.binder.storePosition);
            intent.putExtra("viewSource", PurchaseFlow.Store);
            this.binder.fragment.startActivityForResult(intent, 0);
            this.binder.stickerPack.markViewed();
        }

        return true;
    }
}
