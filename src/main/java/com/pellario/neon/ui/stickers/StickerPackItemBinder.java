package com.pellario.neon.ui.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.ui.StickerPackView;
import com.pellario.neon.ui.adapter.ItemBinder;

/**
 * Binds one pack of a sticker pack grid to its view; a tap on the view hands the pack bound last
 * and its position to the listener.
 */
public final class StickerPackItemBinder implements ItemBinder<ContentItem>, View.OnClickListener {
    private final StickerPackView view;
    private final StickerPackClickListener listener;
    private ContentItem pack;
    private int position;

    public StickerPackItemBinder(StickerPackView view, StickerPackClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bind(ContentItem item, int position) {
        this.pack = item;
        this.position = position;
        view.setStickerPack(item);
    }

    @Override
    public void recycle() {
        view.recycle();
    }

    @Override
    public void onClick(View v) {
        if (pack != null) {
            listener.onStickerPackClick(pack, position);
        }
    }
}
