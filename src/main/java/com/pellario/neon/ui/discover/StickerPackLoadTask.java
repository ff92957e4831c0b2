package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.store.requests.StickerPackRequests;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Asks the store for the fragment's sticker pack and, once it is there, fills in the details
 * screen; the loading view shows until then.
 */
final class StickerPackLoadTask extends BackgroundTask2 {
    final StickerDetailFragment fragment;
    DataSource<StickerPack> request;

    StickerPackLoadTask(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void execute() throws TaskException {
        if (request == null) {
            request = StickerPackRequests.requestPack(fragment.imageRequest, fragment.packId);
        }
        StickerPack pack = request.get();
        if (fragment.loadingContainer != null) {
            fragment.loadingContainer.setVisibility(pack == null ? View.VISIBLE : View.GONE);
        }
        if (pack != null && StickerDetailFragment.markDataLoaded(fragment)) {
            StickerDetailFragment.onStickerPackLoaded(fragment, pack);
        }
    }
}
