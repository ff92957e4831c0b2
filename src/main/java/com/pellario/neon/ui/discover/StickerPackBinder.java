/*
 * Binds sticker packs to list rows. createView builds a StickerPackView whose taps pass through a
 * GestureDetector to StickerTapListener. bind stores the pack and its position where that listener
 * reads them. createView must run before bind or recycle, since both use the view it stores.
 */
package com.pellario.neon.ui.discover;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.StickerPackView;
import com.pellario.neon.ui.adapter.ItemBinder;

final class StickerPackBinder implements ItemBinder {
    final StoreFragment2 fragment;
    /**
     * The last pack and position bound. StickerTapListener reads these at tap time, so a tap acts
     * on the row's current pack.
     */
    StickerPack stickerPack;
    int storePosition;
    private StickerPackView stickerView;

    private StickerPackBinder(StoreFragment2 fragment) {
        this.fragment = fragment;
    }

    StickerPackBinder(StoreFragment2 fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void bind(Object item, int position) throws TaskException {
        this.stickerPack = (StickerPack) item;
        this.storePosition = position;
        this.stickerView.setStickerPack((ContentItem) this.stickerPack);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        this.stickerView = new StickerPackView(inflater.getContext());
        this.stickerView.setGestureDetector(new GestureDetector(this.fragment.getActivity(), new StickerTapListener(this)));
        return this.stickerView;
    }

    @Override
    public final void recycle() {
        this.stickerView.recycle();
    }
}
