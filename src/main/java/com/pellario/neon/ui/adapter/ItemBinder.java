package com.pellario.neon.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.tasks.TaskException;

/**
 * Creates one row's views and binds an item of type T into them; BaseListAdapter makes one per
 * row view.
 */
public interface ItemBinder<T> {
    View createView(LayoutInflater inflater, ViewGroup parent);

    void bind(T item, int position) throws TaskException;

    void recycle();
}
