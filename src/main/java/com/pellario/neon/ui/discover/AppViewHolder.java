/*
 * Binds one store grid tile. createView builds an AppView and attaches a gesture detector that
 * sends taps to an AppTapListener, which reads the pack from this holder. bind swaps in the
 * current pack. createView has to run before bind or recycle, because both use the view it
 * creates.
 */
package com.pellario.neon.ui.discover;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.store.model.StoreApp;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AppTouchListener;
import com.pellario.neon.ui.AppView;
import com.pellario.neon.ui.adapter.ItemBinder;

final class AppViewHolder implements ItemBinder {

    final StoreFragment2 fragment;
    StickerPack app;
    private AppView view;

    AppViewHolder(StoreFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(Object item, int index) throws TaskException {
        // The bound pack is kept in a field so that AppTapListener acts on whatever the tile
        // currently shows when a tap arrives.
        app = (StickerPack) item;
        view.setApp((StoreApp) app);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Create the view
        view = new AppView(inflater.getContext());

        // Create the tap listener
        final GestureDetector tapDetector = new GestureDetector(fragment.getActivity(), new AppTapListener(this));
        view.setOnTouchListener(new AppTouchListener(view, tapDetector));

        return view;
    }

    @Override
    public void recycle() {
        // Cancels any pending icon load so that a reused view does not receive the image meant for
        // its previous pack.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(view.iconView);
    }
}
