package com.pellario.neon.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler list whose rows can be picked; the picked items are kept in the order they were
 * picked.
 */
public abstract class SelectionListAdapter<T> extends BaseListAdapter<T> {
    public final List<Object> selected = new ArrayList<>();

    protected SelectionListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /** Picks the row's item, or drops it when it was picked; true when it is picked now. */
    public boolean toggleSelection(int position) {
        Object item = getItem(position);
        boolean nowSelected = !selected.remove(item);
        if (nowSelected) {
            selected.add(item);
        }
        notifyItemChanged(position);
        return nowSelected;
    }

    public int getSelectedCount() {
        return selected.size();
    }
}
