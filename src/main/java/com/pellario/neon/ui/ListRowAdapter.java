package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.tasks.CommentsResult;

/**
 * A list adapter over a live query result that shows its rows a page at a time: it starts with
 * pageSize rows and shows the next page once the last shown row is drawn, so a long result is not
 * bound all at once.
 */
public abstract class ListRowAdapter extends ItemListAdapter<Object, Object> {

    private final int pageSize;
    private int shownCount;

    public ListRowAdapter(CommentsResult result, int pageSize) {
        super(result);
        this.pageSize = pageSize;
        this.shownCount = pageSize;
    }

    public abstract View newView(int position, View convertView, ViewGroup parent);

    @Override
    protected final View createView(int position, View convertView, ViewGroup parent) {
        return newView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return Math.min(super.getCount(), shownCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        if (position == shownCount - 1 && super.getCount() > shownCount) {
            shownCount += pageSize;
            parent.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }
}
