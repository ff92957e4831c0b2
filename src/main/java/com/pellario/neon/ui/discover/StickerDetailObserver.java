package com.pellario.neon.ui.discover;

import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Runs while the details screen is resumed: loads the pack until it is there, then keeps the buy
 * button in step with whether the user owns the pack (owned, free for eligible packs, else the
 * store's price is asked for).
 */
final class StickerDetailObserver extends BackgroundTask2 {
    final StickerDetailFragment fragment;

    StickerDetailObserver(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void execute() throws TaskException {
        StickerPack pack = fragment.stickerPack;
        if (pack == null) {
            if (!fragment.stickerPackTask.running) {
                fragment.stickerPackTask.start();
            }
            // Runs again when the store sends the pack, after the load task has handed it on.
            ((StickerPackLoadTask) fragment.stickerPackTask).request.get();
            return;
        }
        if (pack.ownedState.get()) {
            StickerDetailFragment.setPurchaseState(fragment, PurchaseState.OWNED);
        } else if (StickerDetailFragment.isEligible(pack, "x3x45")) {
            StickerDetailFragment.setPurchaseState(fragment, PurchaseState.FREE);
        } else if (fragment.price == null) {
            StickerDetailFragment.queryPrice(fragment, pack.sku);
        }
    }
}
