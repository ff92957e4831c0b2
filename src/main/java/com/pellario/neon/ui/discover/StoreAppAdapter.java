/*
 * Paged adapter for StoreFragment2's grid. loadNextPage requests a page at the current offset
 * through StickerPackLoader, and the AppListCallback appends the items, advances the offset and
 * clears loading. Reading the last item fetches the next page until the callback sets endReached.
 * Items whose type is STICKER_PACK get a StickerPackBinder; every other item gets an
 * AppViewHolder.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellario.neon.store.api.StickerPackLoader;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for populating the store grid with listings
 */
final class StoreAppAdapter extends BaseListAdapter {
    final StoreFragment2 fragment;

    List<StickerPack> items = new ArrayList<StickerPack>();
    boolean loading = false;
    boolean endReached = false;

    int offset = 0;

    public StoreAppAdapter(StoreFragment2 fragment, Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.fragment = fragment;
    }

    final void loadNextPage() {
        // The loading flag allows one request at a time; calls made while a page is pending do
        // nothing.
        if (!loading) {
            loading = true;
            fragment.loadingView.setVisibility(View.VISIBLE);
            StickerPackLoader.load(fragment.collectionId, fragment.loader, new AppListCallback(this), offset);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Empty lists and out-of-range positions fall back to type 0, the AppViewHolder.
        if (items == null || items.isEmpty() || position >= items.size())
            return 0;
        else
            return "STICKER_PACK".equals(items.get(position).type) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemBinder<StickerPack> createViewHolder(int type) {
        switch (type) {
            case 1:
                return new StickerPackBinder(fragment, (byte) 0);
            default:
                return new AppViewHolder(fragment);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the pack's hashCode. Going through getApp means asking for the last id can
        // also start a page load.
        return getApp(i).hashCode();
    }

    private StickerPack getApp(int position) {
        // With 40 items, reading position 39 requests the page at offset 40, unless the end was
        // reached or a load is pending.
        if (!endReached && !loading && position == getItemCount() - 1) {
            loadNextPage();
        }
        return items.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getApp(i);
    }
}
