package com.pellario.neon.model.store.list;

/** Hears how a live list changed, position by position. */
public interface ChatRecordListener {

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);

    void onItemRangeChanged(int positionStart, int itemCount);

    /** The list changed in a way the ranges do not describe. */
    void onChanged();
}
