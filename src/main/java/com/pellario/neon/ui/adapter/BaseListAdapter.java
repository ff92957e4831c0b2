/*
 * Turns each RecyclerView row into an ItemBinder that builds the row's view once and then binds
 * items into it. Subclasses supply getItem and one binder per view type. onCreateViewHolder pairs
 * the new view with its binder in a BinderHolder, onBindViewHolder hands the item at a position to
 * that binder, and onViewRecycled lets the binder let go of the row. These three methods are
 * final, so subclasses cannot change this flow.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.TaskException;

/**
 * RecyclerView adapter whose rows are built and bound by an ItemBinder per row view.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BinderHolder> {
    public final Context context;
    public final RecyclerView recyclerView;

    protected BaseListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public abstract Object getItem(int position);

    /**
     * Called once for each new row view with the type RecyclerView asks for; the BinderHolder
     * keeps the returned binder for as long as that view lives.
     */
    public abstract ItemBinder<T> createViewHolder(int viewType);

    @Override
    public final BinderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinder<T> binder = createViewHolder(viewType);
        return new BinderHolder(binder.createView(LayoutInflater.from(context), parent), binder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(BinderHolder holder, int position) {
        // The item is cast to T unchecked. A TaskException from bind is logged with the position
        // and the row is left as it was, so one failing row does not stop the others from binding.
        try {
            ((ItemBinder<T>) holder.binder).bind((T) getItem(position), position);
        } catch (TaskException e) {
            Logger.e(e, "BaseListAdapter: bind failed at " + position);
        }
    }

    @Override
    public final void onViewRecycled(BinderHolder holder) {
        holder.binder.recycle();
    }

    /** The RecyclerView holder that keeps the binder of its row. */
    public static final class BinderHolder extends RecyclerView.ViewHolder {
        final ItemBinder<?> binder;

        BinderHolder(View view, ItemBinder<?> binder) {
            super(view);
            this.binder = binder;
        }
    }
}
