/*
 * Feeds the sticker pack grid of a StickerPackListFragment by reading the fragment's packs list
 * directly, so replacing that list changes what is shown. Reading the last item asks the presenter
 * to load the collection again, which continues the list as the user scrolls. Every item uses one
 * view type, bound by StickerPackItemBinder.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.ui.StickerPackView;
import com.pellario.neon.ui.stickers.StickerPackItemBinder;

/**
 * Adapter for the grid of sticker packs
 */
final class StickerPackAdapter extends BaseListAdapter {
    final StickerPackListFragment fragment;

    public StickerPackAdapter(StickerPackListFragment fragment, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.fragment = fragment;
    }

    private ContentItem getPackAt(int index) {
        // With 20 packs, reading index 19 calls presenter.load. getItemId goes through here too,
        // so it can also trigger the load.
        if (index == getItemCount() - 1)
            fragment.presenter.load(fragment.collectionId);

        return fragment.packs.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getPackAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids come from the pack's hashCode.
        return getPackAt(i).hashCode();
    }

    @Override
    public int getItemCount() {
        return fragment.packs.size();
    }

    @Override
    public ItemBinder<ContentItem> createViewHolder(int type) {
        return new StickerPackItemBinder(new StickerPackView(context), fragment);
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }
}
