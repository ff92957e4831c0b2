package com.pellario.neon.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.model.StickerPack;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.adapter.ItemBinder;

/**
 * Adapter over activity.stickerPacks. It keeps no list of its own, so it always reflects whatever
 * list the activity holds at the moment.
 */
final class StickerPackAdapter extends BaseListAdapter {

    /**
     * The activity containing this adapter.
     */
    final StickerSettingsActivity activity;

    @Override
    public final Object getItem(int adapterPosition) {
        return getStickerPack(adapterPosition);
    }

    /**
     * Constructor
     * @param activity The activity containing this adapter.
     * @param context The context to be used by the adapter.
     * @param recyclerView The recycler view.
     */
    public StickerPackAdapter(StickerSettingsActivity activity, Context context,
                              RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = activity;
    }

    /**
     * Get the sticker pack at a position.
     * @param adapterPosition The adapter position.
     * @return sticker pack item
     */
    public final StickerPack getStickerPack(int adapterPosition) {
        // adapterPosition must lie in 0 to size - 1 of the activity's current list, or the list
        // lookup throws.
        return (StickerPack) this.activity.stickerPacks.get(adapterPosition);
    }

    @Override
    public final long getItemId(int adapterPosition) {
        // Derived from the pack key rather than the position, so the value stays with a pack when
        // the list is re-sorted.
        return getStickerPack(adapterPosition).getKey().hashCode();
    }

    @Override
    public final int getItemCount() {
        // The count follows the activity's list, so it changes as soon as the task assigns a new
        // list.
        return this.activity.stickerPacks.size();
    }

    @Override
    public final ItemBinder<StickerPack> createViewHolder(int viewType) {
        return new StickerPackViewHolder(this, (byte) 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same view type, 0.
        return 0;
    }
}
